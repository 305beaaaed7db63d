/*
 * A registration form whose three fields each accept up to 15 ASCII letters or digits. On OK it
 * checks that name and password are not empty and that the password was typed the same way twice.
 * It then posts the loading message and calls API.regPassportMan.
 */
package com.jaltanex.api.modules.loginAndReg.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltanex.api.API;
import com.jaltanex.api.CommonUtile;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.utiles.SysUtile;

public class RegView extends LinearLayout {
	private UiActivity uiActivity = null;

	public RegView(Context context) {
		super(context);
		uiActivity = (UiActivity) context;
		View contentView = LayoutInflater.from(uiActivity).inflate(
				SysUtile.get_R_Layout(uiActivity, "nn_m_reg_layout"), this, true);
		final EditText account = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_account"));
		final EditText password = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_password"));
		final EditText rePassword = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_re_password"));
		// A null otherChars allows no extra characters, so typing "ab_1" leaves "ab1".
		CommonUtile.setEditTextInputCharAndNumber(account, null, 15);
		CommonUtile.setEditTextInputCharAndNumber(password, null, 15);
		CommonUtile.setEditTextInputCharAndNumber(rePassword, null, 15);

		contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_back")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uiActivity.finish();
			}
		});

		contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_ok")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = account.getText().toString();
				String pwd = password.getText().toString();
				// The checks run in order, so an empty field is reported before a password
				// mismatch.
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
					Toast.makeText(uiActivity, "账号/密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (!pwd.equals(rePassword.getText().toString())) {
					Toast.makeText(uiActivity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				} else {
					uiActivity.myUiHandler.sendEmptyMessage(UiActivity.loading);
					// Only the account and first password field are sent; the repeat field serves
					// just for the comparison above.
					API.regPassportMan(name, pwd, uiActivity, false);
				}
			}
		});
	}
}
