/*
 * Hosts every SDK page in one activity: the int extra "UI" picks which view onCreate builds, and
 * moving to another page means starting a new UiActivity with a different extra. Views and
 * background work talk back through myUiHandler, which shows or hides one shared progress dialog,
 * shows toasts and refreshes or opens pages. loadingBar is created lazily and reused by the
 * handler and searchPayRecord. payRecordView and gmView are cleared in onDestroy, so later
 * messages no longer update those views.
 */
package com.jaltanex.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltanex.api.modules.feedback.beans.GetFeedbackResult;
import com.jaltanex.api.modules.feedback.views.GmView;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.loginAndReg.views.AboutUsView;
import com.jaltanex.api.modules.loginAndReg.views.BindSafeInfoView;
import com.jaltanex.api.modules.loginAndReg.views.GetBackPasswordView;
import com.jaltanex.api.modules.loginAndReg.views.ModifyPasswordView;
import com.jaltanex.api.modules.loginAndReg.views.RegDoneView;
import com.jaltanex.api.modules.loginAndReg.views.RegView;
import com.jaltanex.api.modules.loginAndReg.views.UserCenterView;
import com.jaltanex.api.modules.loginAndReg.views.VerifyAuthCodeView;
import com.jaltanex.api.modules.pay.beans.PayInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordResult;
import com.jaltanex.api.modules.pay.views.PayRecordView;
import com.jaltanex.api.modules.pay.views.PayView;
import com.jaltanex.api.utiles.NNLog;

import java.util.List;

@SuppressLint("HandlerLeak")
public class UiActivity extends Activity {
	/**
	 * Page codes passed in the "UI" extra; UI_MAX is only the value uiContent holds before
	 * onCreate reads the extra.
	 */
	public static final int UI_LOGIN = 0;		
	public static final int UI_GAME_CENTER = 1;	
	public static final int UI_PAY = 2;
	public static final int UI_REG_DONE = 3;
	public static final int UI_MODIFY_PASSWORD = 4;
	public static final int UI_SAFE_INFO = 5;
	public static final int UI_PAY_RECORD = 6;
	public static final int UI_ABOUT_US = 7;
	public static final int UI_GM= 8;
	public static final int UI_GET_BACK_PASSWORD = 9;
	public static final int UI_MANAUL_REG = 10;
	public static final int UI_VERIFY_AUTHCODE = 11;
	public static final int UI_GM_PLAY_COMM = 12;
	public static final int UI_MAX = 13;	
	public static final String UI_PAGE = "UI";
	
	private PayRecordView payRecordView;
	private GmView gmView;
	public static final String UI_LOGIN_INFO = "LOGIN_INFO";
	/**
	 * Set in onCreate; the handler and searchPayRecord use it as the Context for dialogs, toasts
	 * and intents.
	 */
	protected UiActivity instance = null;
	/**
	 * Created on first use by the loading message or searchPayRecord, then shown and dismissed
	 * again rather than rebuilt.
	 */
	private ProgressDialog loadingBar = null;
	private int uiContent = UI_MAX;
	/**
	 * Only set for the user center page, so onResume's check applies to that page alone.
	 */
	private UserCenterView userCenterView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before any content view is added, or the platform
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		instance = this;
		// With no "UI" extra the activity opens as the login page.
		uiContent = this.getIntent().getIntExtra(UI_PAGE, UI_LOGIN);
		NNLog.d(Constants.uiTag, "ui content is:" + uiContent);
		switch (uiContent) {
		case UI_LOGIN:
			NNLog.d(Constants.uiTag, "begin to display login ui.");
			// The login case adds no view here; it only redirects when verification is required
			// and getVerifyDone returns 0, starting the verify page and finishing this activity so
			// back does not return to it.
			if (Constants.isNeedAuthCode && AccountUtile.getVerifyDone(instance) == 0) {
				Intent intent = new Intent(this, UiActivity.class);
				intent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_VERIFY_AUTHCODE);
				this.startActivity(intent);
				this.finish();
			}
			break;
		case UI_GAME_CENTER:
			NNLog.d(Constants.uiTag, "begin to display user center ui.");
			userCenterView = new UserCenterView(this);
			addContentView(userCenterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			break;
		case UI_PAY:
			NNLog.d(Constants.uiTag, "begin to display pay ui.");			
			// If the "payInfo" extra is absent, null is passed to PayView.
			PayInfo payinfo  = (PayInfo) getIntent().getSerializableExtra("payInfo");
			PayView payView = new PayView(this, payinfo);			
			addContentView(payView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));	
			// Shows the loading dialog as soon as the pay page is added.
			myUiHandler.sendEmptyMessage(loading);
			break;		
		case UI_REG_DONE:
			NNLog.d(Constants.uiTag, "begin to display reg ui.");	
			RegDoneView regDoneView = new RegDoneView(this);
			addContentView(regDoneView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			break;
		case UI_MODIFY_PASSWORD:
			NNLog.d(Constants.uiTag, "begin to display modify password ui.");
			ModifyPasswordView modifyPasswordView = new ModifyPasswordView(this, 
					this.getIntent().getBooleanExtra("FillPsw", false));
			addContentView(modifyPasswordView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			break;
		case UI_SAFE_INFO:
			NNLog.d(Constants.uiTag, "begin to display safe info ui.");	
			BindSafeInfoView bindSafeInfoView = new BindSafeInfoView(this);
			addContentView(bindSafeInfoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			break;
		case UI_PAY_RECORD:
			NNLog.d(Constants.uiTag, "begin to display pay record ui.");
			PayRecordResult payRecordResult = (PayRecordResult) getIntent().getSerializableExtra("record");
			if(payRecordView == null){
				payRecordView = new PayRecordView(this, payRecordResult);
				addContentView(payRecordView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				// setData runs after the view is attached, filling it from the record passed in
				// the intent.
				payRecordView.setData();
			}
			break;
		case UI_ABOUT_US:
			NNLog.d(Constants.uiTag, "begin to display about us ui.");
			AboutUsView aboutUsView = new AboutUsView(this);
			addContentView(aboutUsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			break;
		case UI_GM:
			NNLog.d(Constants.uiTag, "begin to display GM ui.");
			gmView = new GmView(this);
			addContentView(gmView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			break;
		case UI_GET_BACK_PASSWORD:
			NNLog.d(Constants.uiTag, "begin to display get back password ui.");
			GetBackPasswordView getBackPassword = new GetBackPasswordView(this);
			addContentView(getBackPassword, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			break;
		case UI_MANAUL_REG:
			NNLog.d(Constants.uiTag, "begin to dispaly reg ui.");
			RegView regView = new RegView(this);
			addContentView(regView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			break;
		case UI_VERIFY_AUTHCODE:
			NNLog.d(Constants.apiTag, "begin to display verify auth code ui.");
			VerifyAuthCodeView verifyView = new VerifyAuthCodeView(this);
			addContentView(verifyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the user center when it comes back to the front while API.isLogined is false.
		if (userCenterView != null && UI_GAME_CENTER == uiContent
				&& !API.isLogined)
			finish();
	}

	@Override
	protected void onDestroy() {
		payRecordView = null;
		gmView = null;
		// Dismissing the dialog before the activity goes away keeps its window from leaking.
		if (loadingBar != null) {
			loadingBar.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * These are the message codes for myUiHandler. regDone opens the page that shows the new
	 * account; any other unlisted code falls to the default and is ignored.
	 */
	public static final int loading = 0;
	public static final int unLoading = 1;
	public static final int showToast = 3;
	public static final int showPayRecordView = 4;
	public static final int showBugListView = 5;
	public static final int addFeedbackOK = 5000;
	public static final int regDone = 5010;
	@SuppressLint("HandlerLeak")
	public Handler myUiHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case loading: {
				// The first loading message builds and shows the dialog; later ones reuse it.
				if (loadingBar == null) {
					loadingBar = ProgressDialog.show(instance, null, 
							"请稍后……");
				} else {
					loadingBar.show();
				}
			}
				break;
				
			case unLoading: {
				if (null != loadingBar) {
					loadingBar.dismiss();
				}
			}
				break;			
			
			case showToast: {
				String warning = msg.getData().getString("str");
				// Null or empty text is ignored, so a message without "str" shows nothing.
				if (warning != null && !warning.equals("")) {					
					Toast.makeText(instance, warning, Toast.LENGTH_SHORT)
							.show();
				}
			}
				break;
				
			case showPayRecordView: {
				PayRecordResult payRecordResult = (PayRecordResult) msg.getData().getSerializable("record");
				// With no record view in this activity, a new record page is opened with the
				// result; otherwise the current view is refreshed in place. The dialog is
				// dismissed in both cases.
				if(payRecordView == null){
					Intent intent = new Intent(instance, UiActivity.class);
					intent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_PAY_RECORD);
					intent.putExtra("record", payRecordResult);
					instance.startActivity(intent);
				}else{
					payRecordView.payRecordResult = payRecordResult;
					payRecordView.setData();
				}			
				if (loadingBar != null) {					
					loadingBar.dismiss();
				}				
			}
				break;
			case showBugListView: {
				// The list is dropped if this activity has no GM view, but the dialog is still
				// dismissed.
				List<GetFeedbackResult> getFeedbackResultList = (List<GetFeedbackResult>) msg.getData().getSerializable("record");
				if(gmView != null){
					gmView.getFeedbackResultList = getFeedbackResultList;
					gmView.setData();
				}			
				if (loadingBar != null) {					
					loadingBar.dismiss();
				}				
			}
				break;
			case addFeedbackOK: {
				// Clears the GM page's input once feedback has been added.
				if(gmView != null)gmView.clearContent();
			}
				break;
			case regDone: {
				// Opens the registration-done page on top; this activity is not finished.
				Intent intent = new Intent(instance, UiActivity.class);
				intent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_REG_DONE);
				instance.startActivity(intent);
			}
				break;
			
			default:
				break;
			}
		}
	};
/**
 * Shows the shared loading dialog, then asks API.getPayRecord for the records, passing this
 * activity. The dialog stays up until something dismisses it, for example the showPayRecordView
 * case or onDestroy.
 */
public void searchPayRecord(String passportName, String startTime, String endTime, int searchType, int pageNo){
	if (loadingBar == null) {
		loadingBar = ProgressDialog.show(instance, null, 
				"请稍后……");
	} else {
		loadingBar.show();
	}
	API.getPayRecord(passportName, startTime, endTime, searchType, pageNo, instance);
}
}
