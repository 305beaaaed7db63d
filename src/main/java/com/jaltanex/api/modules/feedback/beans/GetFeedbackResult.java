/*
 * One feedback history entry; result is 1 when read from the server and 0 in the default entry.
 */
package com.jaltanex.api.modules.feedback.beans;

import java.io.Serializable;

public class GetFeedbackResult implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int result;
	public String content;
	public String time;
	public String reply;
}
