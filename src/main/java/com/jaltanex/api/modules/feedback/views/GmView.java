/*
 * A view with two panes, a feedback form and a history list, and showList keeps only one of them
 * visible. Submitting the form or opening the history posts UiActivity.loading to the hosting
 * activity's handler and hands the request to API. History entries arrive later through the public
 * getFeedbackResultList field, and setData then rebuilds the rows. The context must be a
 * UiActivity, since the constructor casts it.
 */
package com.jaltanex.api.modules.feedback.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaltanex.api.API;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.feedback.beans.FeedbackInfo;
import com.jaltanex.api.modules.feedback.beans.GetFeedbackResult;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.utiles.SysUtile;

import java.util.List;

public class GmView extends LinearLayout
{
	/**
	 * Set from outside to the result of a history query; setData reads it and treats null as no
	 * entries.
	 */
	public List<GetFeedbackResult> getFeedbackResultList = null;
	private UiActivity uiActivity = null;
	private View contentView = null;
	private View form = null;
	private LinearLayout recordList = null;
	private EditText emailEt = null;
	private EditText phoneEt = null;
	private EditText contentEt = null;
	/**
	 * Radio button names in order; a checked button at index i selects feedback type i + 1.
	 */
	private static final String[] bugIds = {"nn_account_safe_bug", "nn_game_bug", "nn_pay_bug", "nn_advise_bug"};

	public GmView(Context context)
	{
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		uiActivity = (UiActivity) context;
		// Inflated with this view as root and attached, so the returned view is this view and find
		// searches the whole layout.
		contentView = LayoutInflater.from(uiActivity).inflate(SysUtile.get_R_Layout(uiActivity, "nn_feedback_list_layout"), this, true);
		form = find("nn_feedback_linearlayout");
		recordList = (LinearLayout) find("nn_feedback_record_list");
		emailEt = (EditText) find("nn_feedback_email_et");
		phoneEt = (EditText) find("nn_feedback_phone_et");
		contentEt = (EditText) find("nn_feedback_content_et");
		// The form pane is shown first.
		showList(false);
		find("nn_back").setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((Activity) getContext()).finish();
			}
		});
		find("nn_feedback_content_btn").setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showList(false);
			}
		});
		find("nn_feedback_history_btn").setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showList(true);
				uiActivity.myUiHandler.sendEmptyMessage(UiActivity.loading);
				// Only page 1 of the history is requested.
				API.getMyFeedback(AccountUtile.getAcountName(uiActivity), 1, uiActivity);
			}
		});
		find("nn_re_submit_btn").setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FeedbackInfo info = new FeedbackInfo();
				info.passportName = AccountUtile.getAcountName(uiActivity);
				// Type 4 is the fallback when no button is checked; if several are checked, the
				// last in bugIds wins, e.g. indexes 0 and 2 give type 3.
				info.type = 4;
				for (int i = 0; i < bugIds.length; i++) {
					if (((RadioButton) find(bugIds[i])).isChecked())
						info.type = i + 1;
				}
				info.email = emailEt.getText().toString();
				info.phone = phoneEt.getText().toString();
				info.content = contentEt.getText().toString();
				uiActivity.myUiHandler.sendEmptyMessage(UiActivity.loading);
				API.addFeedBack(info, uiActivity);
			}
		});
	}

	private View find(String name)
	{
		// Resolves a view from its resource name through SysUtile.get_R_id.
		return contentView.findViewById(SysUtile.get_R_id(uiActivity, name));
	}

	// The list sits in a ScrollView, which is shown or hidden with it.
	private void showList(boolean list)
	{
		form.setVisibility(list ? View.GONE : View.VISIBLE);
		((View) recordList.getParent()).setVisibility(list ? View.VISIBLE : View.GONE);
	}

	public void setData()
	{
		// Old rows are removed first, so calling setData again does not duplicate them.
		recordList.removeAllViews();
		if (getFeedbackResultList == null)
			return;
		for (GetFeedbackResult one : getFeedbackResultList) {
			// Skips entries whose result is not 1, such as the single default entry from a failed
			// query, so a failed query shows an empty list.
			if (one.result != 1)
				continue;
			// Inflated with recordList for layout parameters but attached only by addView below;
			// an empty reply shows a fixed placeholder text instead of the reply prefix.
			View item = LayoutInflater.from(uiActivity).inflate(SysUtile.get_R_Layout(uiActivity, "nn_feedback_list_item"), recordList, false);
			((TextView) item.findViewById(SysUtile.get_R_id(uiActivity, "nn_feedback_content"))).setText(one.content);
			((TextView) item.findViewById(SysUtile.get_R_id(uiActivity, "nn_feedback_time"))).setText(one.time);
			((TextView) item.findViewById(SysUtile.get_R_id(uiActivity, "nn_feedback_reply"))).setText(TextUtils.isEmpty(one.reply) ? "暂无回复" : "回复：" + one.reply);
			recordList.addView(item);
		}
	}

	/**
	 * Empties the three text fields; the radio buttons keep their state.
	 */
	public void clearContent()
	{
		emailEt.setText("");
		phoneEt.setText("");
		contentEt.setText("");
	}
}
