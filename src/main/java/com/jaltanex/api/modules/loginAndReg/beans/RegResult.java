/*
 * Outcome of regToServer: result 1 with the name and password the server returned, or 0 with
 * failedReason.
 */
package com.jaltanex.api.modules.loginAndReg.beans;

public class RegResult {
	public int result = 0;
	public String failedReason = null;
	public String passportname = null;
	public String password = null;

	@Override
	public String toString() {
		return "RegResult [result=" + result + ", failedReason=" + failedReason + ", passportname=" + passportname + "]";
	}
}
