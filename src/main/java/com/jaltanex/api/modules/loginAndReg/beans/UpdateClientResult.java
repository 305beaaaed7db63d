/*
 * Outcome of checkNewVersion: result 1 with version and the resources to fetch, or 0 with
 * failedReason; resUrl stays null when the server refused.
 */
package com.jaltanex.api.modules.loginAndReg.beans;

import java.util.ArrayList;

public class UpdateClientResult {
	public int result = 0;
	public String failedReason = null;
	public String version = null;
	public ArrayList<UpdateResource> resUrl = null;

	@Override
	public String toString() {
		return "UpdateClientResult [result=" + result + ", failedReason=" + failedReason + ", version=" + version
				+ ", resUrl=" + resUrl + "]";
	}
}
