/*
 * Fields of a general feedback form; addFeedback sends each one as a request parameter, with type
 * sent as its decimal text.
 */
package com.jaltanex.api.modules.feedback.beans;

public class FeedbackInfo
{
	public String passportName;
	public int type;
	public String email;
	public String phone;
	public String content;

	@Override
	public String toString()
	{
		return "passportName=" + passportName + ",type=" + type + ",email=" + email + ",phone=" + phone + ",content=" + content;
	}
}
