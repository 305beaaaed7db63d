/*
 * Outcome of login: result 1 with tokenId, uid, securityLevel and userRegTime set, or 0 with msg
 * holding the server message.
 */
package com.jaltanex.api.modules.loginAndReg.beans;

public class LoginResult {
	public int result = 0;
	public String msg = null;
	public String tokenId = null;
	public String uid = null;
	public int securityLevel = 0;
	public String userRegTime = null;

	@Override
	public String toString() {
		return "LoginResult [result=" + result + ", msg=" + msg + ", uid=" + uid + "]";
	}
}
