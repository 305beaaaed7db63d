/*
 * Sends feedback to the platform server through AccounToServer.post and turns the JSON answers
 * into results. Both submit methods map the answer with AccounToServer.toStatusInfo, so a network
 * failure yields null and an OK state yields result 1. The history query instead builds one entry
 * per element of data.list.
 */
package com.jaltanex.api.modules.feedback;

import com.jaltanex.api.API;
import com.jaltanex.api.modules.feedback.beans.FeedbackInfo;
import com.jaltanex.api.modules.feedback.beans.GetFeedbackResult;
import com.jaltanex.api.modules.loginAndReg.AccounToServer;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.pay.beans.PayRecordInfo;
import com.jaltanex.api.net.StatusInfo;
import com.jaltanex.api.utiles.NNLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackToServer
{
	public static StatusInfo addFeedback(FeedbackInfo info)
	{
		return AccounToServer.toStatusInfo(AccounToServer.post("feedback", "passportName", info.passportName,
				"type", info.type + "", "email", info.email, "phone", info.phone, "content", info.content));
	}

	public static StatusInfo addOrderFeedback(PayRecordInfo info, String phone, String bugContent, int bugType)
	{
		// The passport name comes from the stored account, not from the record; only orderID is
		// taken from the record.
		return AccounToServer.toStatusInfo(AccounToServer.post("orderFeedback",
				"passportName", AccountUtile.getAcountName(API.context), "orderId", info.orderID,
				"phone", phone, "content", bugContent, "bugType", bugType + ""));
	}

	public static List<GetFeedbackResult> getMyFeedback(String passportName, int pageNo)
	{
		JSONObject answer = AccounToServer.post("myFeedback", "passportName", passportName, "pageNo", pageNo + "");
		// A null answer means the network call failed, and the caller gets null instead of a list.
		if (answer == null)
			return null;
		ArrayList<GetFeedbackResult> list = new ArrayList<GetFeedbackResult>();
		try {
			if ("OK".equalsIgnoreCase(answer.getString("state"))) {
				JSONArray items = answer.getJSONObject("data").getJSONArray("list");
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					GetFeedbackResult one = new GetFeedbackResult();
					// result 1 marks an entry read from the server; GmView.setData skips any
					// other.
					one.result = 1;
					one.content = item.optString("content");
					one.time = item.optString("time");
					one.reply = item.optString("reply");
					list.add(one);
				}
				return list;
			}
		} catch (Exception e) {
			NNLog.e("NN_net", "failed to get feedback,e:" + e.toString());
		}
		// On a non-OK state or a parse error, the list is reset to one default entry whose result
		// is 0. This also drops any entries added before the error.
		list.clear();
		list.add(new GetFeedbackResult());
		return list;
	}
}
