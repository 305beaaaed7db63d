/*
 * A password change form: the two new-password fields must match before any request is sent. The
 * current password is either typed by the user or, when fillPsw is true, prefilled from the stored
 * account.
 */
package com.jaltanex.api.modules.loginAndReg.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltanex.api.API;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.utiles.SysUtile;

public class ModifyPasswordView extends LinearLayout {
	private UiActivity uiActivity = null;

	public ModifyPasswordView(Context context, boolean fillPsw) {
		super(context);
		uiActivity = (UiActivity) context;
		View contentView = LayoutInflater.from(uiActivity).inflate(
				SysUtile.get_R_Layout(uiActivity, "nn_change_password_layout"), this, true);
		final EditText current = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_current_password"));
		final EditText newPassword = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_new_password"));
		final EditText reNewPassword = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_re_new_password"));
		// With fillPsw false, the current-password field starts empty.
		if (fillPsw)
			current.setText(AccountUtile.getAcountPassword(uiActivity));

		contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_back")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uiActivity.finish();
			}
		});

		contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_modify")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = newPassword.getText().toString();
				// A mismatch shows a toast and sends nothing; when both new fields are empty they
				// match, and the request is still sent.
				if (!pwd.equals(reNewPassword.getText().toString())) {
					Toast.makeText(uiActivity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				} else {
					uiActivity.myUiHandler.sendEmptyMessage(UiActivity.loading);
					// passportType is fixed at 0, and the new password goes before the current
					// one, the order AccounToServer.modifyPassword takes.
					API.modifyPassword(AccountUtile.getAcountName(uiActivity), 0, pwd, current.getText().toString(), uiActivity);
				}
			}
		});
	}
}
