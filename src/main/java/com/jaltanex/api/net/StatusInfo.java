/*
 * Holds a reply's result code, message and token; toString leaves the token out.
 */
package com.jaltanex.api.net;

public class StatusInfo {
	public int result = 0;
	public String msg = null;
	public String tokenId = null;

	@Override
	public String toString() {
		return "StatusInfo [result=" + result + ", msg=" + msg + "]";
	}
}
