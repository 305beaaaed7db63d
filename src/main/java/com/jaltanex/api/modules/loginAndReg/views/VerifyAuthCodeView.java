/*
 * A form with one code field: OK posts the loading message to the activity's handler and sends the
 * typed code through API.verifyAuthCode, and back finishes the activity.
 */
package com.jaltanex.api.modules.loginAndReg.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaltanex.api.API;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.utiles.SysUtile;

public class VerifyAuthCodeView extends LinearLayout {
	private UiActivity uiActivity = null;

	public VerifyAuthCodeView(Context context) {
		super(context);
		uiActivity = (UiActivity) context;
		View contentView = LayoutInflater.from(uiActivity).inflate(
				SysUtile.get_R_Layout(uiActivity, "nn_verify_auth_code_layout"), this, true);
		final EditText code = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_auth_code"));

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
				// The code is sent as typed, even when it is empty.
				API.verifyAuthCode(code.getText().toString(), uiActivity);
			}
		});
	}
}
