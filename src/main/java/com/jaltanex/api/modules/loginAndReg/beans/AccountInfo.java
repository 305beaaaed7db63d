/*
 * Registration fields that regToServer sends, each number as its decimal text. toString lists only
 * regType, passportName and appId, so the password is not printed.
 */
package com.jaltanex.api.modules.loginAndReg.beans;

public class AccountInfo {
	public int regType = 0;
	public String passportName = null;
	public String password = null;
	public int appId = -1;
	public String ua = null;
	public int channelId = -1;
	public int broadcasterId = -1;
	public int isFirstLogin = 0;

	@Override
	public String toString() {
		return "AccountInfo [regType=" + regType + ", passportName=" + passportName + ", appId=" + appId + "]";
	}
}
