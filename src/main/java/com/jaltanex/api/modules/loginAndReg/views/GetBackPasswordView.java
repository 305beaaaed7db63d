/*
 * A password recovery form: it prefills the account field with the stored name and, on OK, sends
 * that field and an email address through API.getBackPassowrd after posting the loading message.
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

public class GetBackPasswordView extends LinearLayout {
	private UiActivity uiActivity = null;

	public GetBackPasswordView(Context context) {
		super(context);
		uiActivity = (UiActivity) context;
		View contentView = LayoutInflater.from(uiActivity).inflate(
				SysUtile.get_R_Layout(uiActivity, "nn_get_passwor_back_layout"), this, true);
		final EditText account = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_account_et"));
		final EditText email = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_email_addr"));
		// The prefilled name stays editable, so the request uses whatever the field holds when OK
		// is clicked.
		account.setText(AccountUtile.getAcountName(uiActivity));

		contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_back")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uiActivity.finish();
			}
		});

		contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_ok")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uiActivity.myUiHandler.sendEmptyMessage(UiActivity.loading);
				// The email goes first and the account second, the same order
				// AccounToServer.getBackPassowrd takes.
				API.getBackPassowrd(email.getText().toString(), account.getText().toString(), uiActivity);
			}
		});
	}
}
