/*
 * Base of the statistics events: each field is read from Constants or Build when an instance is
 * built, so a later change to Constants reaches only later events. The constructor then stores the
 * given serverId and the current NetUtil access point (0 none, 1 Wi-Fi, 2 mobile).
 */
package com.jaltanex.api.statistics.beans;

import android.content.Context;
import android.os.Build;

import com.jaltanex.api.Constants;
import com.jaltanex.api.utiles.NetUtil;

public class DeviceInfo {
	protected int productId = Constants.appId;
	protected String serverId = null;
	protected String gameVersion = Constants.clientVersion;
	protected String sdkVersionCode = Constants.sdkVersion;
	protected int channel = Constants.appChannelId;
	protected String platform = "android";
	protected String osVersion = Build.VERSION.RELEASE;
	protected int accessPoint = 0;
	protected String imei = Constants.imei;
	protected String mac = Constants.mac;
	protected String ua = Constants.ua;

	protected DeviceInfo(Context c, String serverId) {
		this.serverId = serverId;
		accessPoint = NetUtil.getAccessPoint(c);
	}
}
