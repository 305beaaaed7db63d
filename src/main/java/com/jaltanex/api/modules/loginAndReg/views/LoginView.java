/*
 * Shows the login screen inside a UiActivity. The view inflates its layout, prefills the account
 * and password from AccountUtile, and wires buttons for cancel, quick registration, manual
 * registration, forgotten password and login. Quick registration and login both show the
 * activity's loading state through myUiHandler and then hand off to API. Manual registration and
 * password recovery start a new UiActivity for the chosen page. The remember-password checkbox
 * writes its state straight to AccountUtile, so onResume and the next launch use it.
 */
package com.jaltanex.api.modules.loginAndReg.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltanex.api.API;
import com.jaltanex.api.CommonUtile;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.utiles.SysUtile;

import java.util.UUID;

public class LoginView extends LinearLayout {
	private UiActivity uiActivity = null;
	private EditText accountInputText = null;
	private EditText passwordInputText = null;

	private Button backBtn = null;
	private Button autoRegBtn = null;
	private Button manualRegBtn = null;
	private Button loginBtn = null;
	private TextView forgetPassword = null;
	private CheckBox rememberPassword = null;

	/**
	 * The context must be a UiActivity; any other context causes a ClassCastException in the cast
	 * below.
	 */
	public LoginView(Context context) {
		super(context);
		uiActivity = (UiActivity) context;
		initUi();
	}

	private void initUi() {
		LayoutInflater inflater = LayoutInflater.from(uiActivity);
		View contentView = inflater.inflate(
				SysUtile.get_R_Layout(uiActivity, "nn_login_layout"), this, true);

		backBtn = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_back"));
		backBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports result 3 with a user-cancelled message to the API callback before
				// closing the activity.
				LoginResult loginRet = new LoginResult();
				loginRet.result = 3;
				loginRet.msg = "用户取消";
				API.apiCallBack.onLoginFinish(loginRet);
				((Activity) getContext()).finish();
			}
		});

		 autoRegBtn = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_auto_reg"));
        autoRegBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(uiActivity);
                builder.setMessage("快速注册将自动生成用户名及密码，注册成功后您可以直接修改密码，是否继续？");
                builder.setTitle("提示");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	// Shows the loading state before the registration request starts.
                    	uiActivity.myUiHandler.sendEmptyMessage(UiActivity.loading);
                    	// Dashes are removed before cutting, so the name is "nn" plus 10 hex
                    	// characters (12 in total), and the password is 8 hex characters taken
                    	// from a separate UUID.
                    	String name = "nn" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                    	String password = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
                       	API.regPassportAuto(name, password, uiActivity, true);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("不要", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

		manualRegBtn = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_manual_reg"));
		manualRegBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(uiActivity, UiActivity.class);
				intent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_MANAUL_REG);
				uiActivity.startActivity(intent);
			}
		});

		 accountInputText = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_account"));
         accountInputText.setInputType(InputType.TYPE_CLASS_TEXT);
         CommonUtile.setEditTextInputCharAndNumber(accountInputText, null, 15);
         String accountName = AccountUtile.getAcountName(getContext());
         accountInputText.setText(accountName);
 
         passwordInputText = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_password"));
         passwordInputText.setGravity(Gravity.LEFT);
         passwordInputText.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
         CommonUtile.setEditTextInputCharAndNumber(passwordInputText, null, 15);
         
         String accountPassword = "";
         // A saved password is restored only when a saved account name exists and
         // remember-password is on, which is the default.
         if(accountName != null && !accountName.equals("")&& AccountUtile.getIsRemmberPassword(this.getContext()))
         {
	         accountPassword = AccountUtile.getAcountPassword(getContext());
         }
         passwordInputText.setText(accountPassword);
         rememberPassword = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_save_password"));
         // Both the checked state and the drawable are driven by the stored flag, not by the
         // layout's initial state.
         rememberPassword.setChecked(AccountUtile.getIsRemmberPassword(uiActivity));
         rememberPassword.setButtonDrawable(AccountUtile.getIsRemmberPassword(uiActivity)?SysUtile.get_R_Drawable(uiActivity, "nnsdk_checkbox_yes"):SysUtile.get_R_Drawable(uiActivity, "nnsdk_checkbox_no"));
         rememberPassword.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the stored flag rather than on isChecked(), and saves the new value
                // at once, so preferences and checkbox stay in step.
                if(AccountUtile.getIsRemmberPassword(uiActivity))
                {
                    AccountUtile.setIsRemmberPassword(uiActivity, false);
                    rememberPassword.setButtonDrawable(SysUtile.get_R_Drawable(uiActivity, "nnsdk_checkbox_no"));
                    rememberPassword.setChecked(false);
                }
                else
                {
                    AccountUtile.setIsRemmberPassword(uiActivity, true);
                    rememberPassword.setChecked(true);
                    rememberPassword.setButtonDrawable(SysUtile.get_R_Drawable(uiActivity, "nnsdk_checkbox_yes"));
                }
            }
        });

        forgetPassword = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_forget_passwrod"));
        forgetPassword.setClickable(true);
        forgetPassword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                Intent intent = new Intent(uiActivity,UiActivity.class);
                intent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_GET_BACK_PASSWORD);
                uiActivity.startActivity(intent);
			}
		});



        loginBtn = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_ok"));
		loginBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
			public void onClick(View v) {
                String account = accountInputText.getText().toString();
                String password = passwordInputText.getText().toString();
				// Stops on an empty field and shows a toast; no request is sent.
				if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    Toast.makeText(uiActivity, "账号/密码不能为空", Toast.LENGTH_SHORT).show();
				} else {
                	uiActivity.myUiHandler.sendEmptyMessage(UiActivity.loading);
					// The argument 0 is passed unchanged to API.login.
					API.login(account, password, 0, uiActivity);
				}
			}
		});
	}

    /**
     * Repeats the prefill from initUi so that values saved while another page was open, such as
     * after registration, appear when the host calls this method.
     */
    public void onResume() {
        String accountName = AccountUtile.getAcountName(getContext());
        accountInputText.setText(accountName);

        String accountPassword = "";
        if(accountName != null && !accountName.equals("")&& AccountUtile.getIsRemmberPassword(this.getContext())) {
            accountPassword = AccountUtile.getAcountPassword(getContext());
        }
        passwordInputText.setText(accountPassword);
	}
}
