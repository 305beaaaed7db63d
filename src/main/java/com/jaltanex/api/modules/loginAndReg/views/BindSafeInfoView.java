/*
 * A form that binds a mobile number to the current account, sending the stored name and password
 * with it; the context must be a UiActivity, since the constructor casts it.
 */
package com.jaltanex.api.modules.loginAndReg.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaltanex.api.API;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.utiles.SysUtile;

public class BindSafeInfoView extends LinearLayout {
	private UiActivity uiActivity = null;

	public BindSafeInfoView(Context context) {
		super(context);
		uiActivity = (UiActivity) context;
		View contentView = LayoutInflater.from(uiActivity).inflate(
				SysUtile.get_R_Layout(uiActivity, "nn_bind_email_layout"), this, true);
		final EditText phone = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_phone_et"));

		contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_back")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back closes the activity without sending anything.
				uiActivity.finish();
			}
		});

		contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_ok")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts the loading message first, then sends passportType 0 and the number as
				// typed, with no local check on the number.
				uiActivity.myUiHandler.sendEmptyMessage(UiActivity.loading);
				API.bindMobile(AccountUtile.getAcountName(uiActivity), AccountUtile.getAcountPassword(uiActivity), 0,
						phone.getText().toString(), uiActivity);
			}
		});
	}
}
