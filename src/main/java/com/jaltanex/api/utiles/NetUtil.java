/*
 * Reads the device's network state: the Wi-Fi MAC address, whether the active mobile connection
 * uses the cmwap access point, and a small access-point code. Each method looks up a system
 * service and returns null, false or ACCESS_POINT_NONE when the service or its network info is
 * missing.
 */
package com.jaltanex.api.utiles;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetUtil {
	public static final int ACCESS_POINT_NONE = 0;
	public static final int ACCESS_POINT_WIFI = 1;
	public static final int ACCESS_POINT_MOBILE = 2;

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	/**
	 * Returns null when there is no active network as well as when the service is missing.
	 */
	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** True on a mobile connection through the cmwap access point. */
	public static boolean isUsingCmwap(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// The literal goes first in equalsIgnoreCase, so a null extra info simply gives false.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& "cmwap".equalsIgnoreCase(info.getExtraInfo());
	}

	public static int getAccessPoint(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return ACCESS_POINT_NONE;
		}
		// Any connected type other than Wi-Fi, for example Ethernet, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? ACCESS_POINT_WIFI : ACCESS_POINT_MOBILE;
	}
}
