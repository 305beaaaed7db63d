/*
 * Shows the user-center menu inside a UiActivity, with actions to go back, change the password,
 * view payment history, contact service and open "about us". The change-password action opens an
 * activity from the DkPlatform library through getAccountIntent and then closes this screen.
 * Payment history runs a search for the saved account through UiActivity. Service and about-us
 * start a new UiActivity for their page.
 */
package com.jaltanex.api.modules.loginAndReg.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.pay.views.PayRecordView;
import com.jaltanex.api.utiles.SysUtile;

import java.util.Date;

public class UserCenterView extends LinearLayout 
{
	private UiActivity uiActivity = null;
	
	private Button modifyPassword = null;
	private Button payHistory = null;
	private Button service = null;
	private Button aboutUs = null;
	private LinearLayout backBtn = null;
	/**
	 * The context must be a UiActivity because of the cast below.
	 */
	public UserCenterView(Context context) 
	{
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		uiActivity = (UiActivity)context;
		initUi();
	}
	private void initUi()
	{
		LayoutInflater  inflater = LayoutInflater.from(uiActivity);
        View contentView = inflater.inflate(SysUtile.get_R_Layout(uiActivity, "nn_user_center_layout"), this, true);
		
        backBtn = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_back"));
		backBtn.setOnClickListener(new LinearLayout.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				((Activity)getContext()).finish();
			}
		});
		
		modifyPassword = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_change_passwrod"));
        modifyPassword.setClickable(true);
        modifyPassword.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The callback does nothing with the response, and the current UiActivity is
				// finished right after the launch.
				DkPlatform.invokeActivity(uiActivity, getAccountIntent(), new IDKSDKCallBack() {

		            @Override
		            public void onResponse(String paramString) 
		            {
		            }
		        });
				uiActivity.finish();
			}
		});
        
        payHistory = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_pay_history"));
        payHistory.setClickable(true);
        payHistory.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String accountName = AccountUtile.getAcountName(uiActivity);
				// Searches from the epoch (format(0)) through today for the saved account name;
				// the trailing 0 and 1 are passed unchanged to searchPayRecord.
				uiActivity.searchPayRecord(accountName, PayRecordView.SDF.format(0), PayRecordView.SDF.format(new Date()), 0, 1);
			}
		});
        
        service = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_service"));
        service.setClickable(true);
        service.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(uiActivity, UiActivity.class);
				 intent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_GM);
                 uiActivity.startActivity(intent);
			}
		});
        
        aboutUs = contentView.findViewById(SysUtile.get_R_id(uiActivity, "nn_about_us"));
        aboutUs.setClickable(true);
        aboutUs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(uiActivity, UiActivity.class);
				intent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_ABOUT_US);
             	uiActivity.startActivity(intent);
			}
		});
	}
	
	/**
	 * Creates a new intent on each call that targets DKContainerActivity, with the function code
	 * in its extras bundle.
	 */
	public Intent getAccountIntent() 
    {
        Bundle bundle = new Bundle();
        // 5001: account management page of the Duoku container
        bundle.putInt("function_code", 5001);

        Intent intent = new Intent(uiActivity, DKContainerActivity.class);
        intent.putExtras(bundle);

        return intent;
    }
	
}
