/*
 * Shows a payment history list and, for a chosen record, an order feedback form in the same view,
 * with showOrderForm switching between the two. The three filter buttons ask the hosting
 * UiActivity for the current account's records from the epoch until now. The answer is placed in
 * the public payRecordResult field and shown by setData. The order form is inflated the first time
 * a record is picked and reused after that, and its submit sends the remembered record through
 * API.addOrderFeedBack.
 */
package com.jaltanex.api.modules.pay.views;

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
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.pay.beans.PayRecordInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordResult;
import com.jaltanex.api.utiles.SysUtile;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayRecordView extends LinearLayout
{
	/**
	 * Shared by all instances; SimpleDateFormat is not thread-safe, so this instance relies on the
	 * click handlers here running on the UI thread.
	 */
	public static SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public PayRecordResult payRecordResult = null;
	private UiActivity uiActivity = null;
	private LayoutInflater inflater = null;
	private View historyView = null;
	private View orderView = null;
	private LinearLayout recordList = null;
	/**
	 * The record the order form was opened for; null while the list is shown.
	 */
	private PayRecordInfo orderRecord = null;
	/**
	 * Order problem button names; a checked button at index i selects kind i + 1.
	 */
	private static final String[] bugIds = {"nn_wrong_server_bug", "nn_pay_faild_bug", "nn_order_attach_bug", "nn_order_other_bug"};

	public PayRecordView(Context context, PayRecordResult payRecordResult)
	{
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		uiActivity = (UiActivity) context;
		this.payRecordResult = payRecordResult;
		inflater = LayoutInflater.from(uiActivity);
		// Inflated without attaching, then added with match-parent parameters so it fills this
		// view.
		historyView = inflater.inflate(SysUtile.get_R_Layout(uiActivity, "nn_pay_history_layout"), this, false);
		addView(historyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		recordList = historyView.findViewById(id("nn_pay_record_list"));
		historyView.findViewById(id("nn_back")).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((Activity) getContext()).finish();
			}
		});
		String[] searchIds = {"nn_pay_all", "nn_pay_ok", "nn_pay_fail"};
		for (int i = 0; i < searchIds.length; i++) {
			// Copied into a final local so each listener keeps its own index, 0 to 2 in the order
			// of searchIds.
			final int type = i;
			historyView.findViewById(id(searchIds[i])).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// SDF.format(0) is the epoch in the device time zone, e.g. 1970-01-01 08:00:00
					// at UTC+8, so the range covers every record up to now; only page 1 is asked
					// for.
					uiActivity.searchPayRecord(AccountUtile.getAcountName(uiActivity), SDF.format(0), SDF.format(new Date()), type, 1);
				}
			});
		}
	}

	private int id(String name)
	{
		return SysUtile.get_R_id(uiActivity, name);
	}

	public void setData()
	{
		// Switching back to the list first means new data never appears behind an open order form.
		showOrderForm(null);
		recordList.removeAllViews();
		// A missing result or list leaves the list empty.
		if (payRecordResult == null || payRecordResult.payRecordInfoList == null)
			return;
		// record is final so each row's click listener captures its own record.
		for (final PayRecordInfo record : payRecordResult.payRecordInfoList) {
			// Each row shows payTime or, when that is empty, createDate, then the amount with a
			// unit suffix, the charge type, and a paid or unpaid label based on payStatus "1".
			View item = inflater.inflate(SysUtile.get_R_Layout(uiActivity, "nn_pay_list_item"), recordList, false);
			((TextView) item.findViewById(id("item_text"))).setText(TextUtils.isEmpty(record.payTime) ? record.createDate : record.payTime);
			((TextView) item.findViewById(id("nn_pay_amount"))).setText(record.money + "元");
			((TextView) item.findViewById(id("nn_pay_type"))).setText(record.chargeType);
			((TextView) item.findViewById(id("nn_pay_status"))).setText("1".equals(record.payStatus) ? "已支付" : "未支付");
			item.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showOrderForm(record);
				}
			});
			recordList.addView(item);
		}
	}

	// A record opens the order feedback form in place of the list; null goes back to the list.
	private void showOrderForm(PayRecordInfo record)
	{
		orderRecord = record;
		// Only one pane is visible at a time.
		historyView.setVisibility(record == null ? View.VISIBLE : View.GONE);
		if (record == null) {
			if (orderView != null)
				orderView.setVisibility(View.GONE);
			return;
		}
		// Created once and kept; later calls only refresh the detail text, and the submit listener
		// reads orderRecord, so it always uses the record currently open.
		if (orderView == null) {
			orderView = inflater.inflate(SysUtile.get_R_Layout(uiActivity, "nn_feedback_order_layout"), this, false);
			addView(orderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			orderView.findViewById(id("nn_back")).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showOrderForm(null);
				}
			});
			orderView.findViewById(id("nn_ok")).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Same rule as in GmView: kind 4 when no button is checked, otherwise the last
					// checked button wins.
					int kind = 4;
					for (int i = 0; i < bugIds.length; i++) {
						if (((RadioButton) orderView.findViewById(id(bugIds[i]))).isChecked())
							kind = i + 1;
					}
					uiActivity.myUiHandler.sendEmptyMessage(UiActivity.loading);
					// Phone and content are read at click time from the reused form, so text typed
					// for an earlier record remains unless the user changes it.
					API.addOrderFeedBack(orderRecord, uiActivity,
							((EditText) orderView.findViewById(id("nn_phone_et"))).getText().toString(),
							((EditText) orderView.findViewById(id("nn_order_content_et"))).getText().toString(), kind);
				}
			});
		}
		// The detail text is rebuilt for each record from its order id, time, amount and paid
		// status.
		orderView.setVisibility(View.VISIBLE);
		((TextView) orderView.findViewById(id("nn_order_detail"))).setText("订单号：" + record.orderID
				+ "\n时间：" + (TextUtils.isEmpty(record.payTime) ? record.createDate : record.payTime)
				+ "\n金额：" + record.money + "元\n状态：" + ("1".equals(record.payStatus) ? "已支付" : "未支付"));
	}
}
