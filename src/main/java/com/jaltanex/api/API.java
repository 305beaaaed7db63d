/*
 * Exposes the SDK's static entry points for a game. initApi fills Constants with app and device
 * data, starts the MessageQueue statistics channel and initializes DkPlatform. Every other call
 * depends on the context, mActivity, apiCallBack and mMQ fields it sets, so it must run first.
 * Login opens the DkPlatform login screen and then calls login(), which checks the returned ids
 * through AccounToServer. Payment fetches an order number on SysUtile's executor and broadcasts it
 * to NNPayOrderReceiver, which opens the DkPlatform pay center. The account, feedback, pay-record
 * and update calls validate input, run the server call on the executor, turn a null reply into a
 * failure and report through apiCallBack or the given UiActivity.
 */
package com.jaltanex.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.jaltanex.api.activity.NN_login_activity;
import com.jaltanex.api.modules.feedback.FeedbackToServer;
import com.jaltanex.api.modules.feedback.beans.FeedbackInfo;
import com.jaltanex.api.modules.feedback.beans.GetFeedbackResult;
import com.jaltanex.api.modules.loginAndReg.AccounToServer;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.modules.loginAndReg.beans.AccountInfo;
import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.loginAndReg.beans.RegResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateResource;
import com.jaltanex.api.modules.pay.PayToServer;
import com.jaltanex.api.modules.pay.beans.PayInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordInfo;
import com.jaltanex.api.modules.pay.beans.PayRecordResult;
import com.jaltanex.api.modules.pay.beans.PayResult;
import com.jaltanex.api.net.StatusInfo;
import com.jaltanex.api.statistics.DBUtils;
import com.jaltanex.api.statistics.MessageQueue;
import com.jaltanex.api.statistics.beans.ClientLaunchEvent;
import com.jaltanex.api.statistics.beans.ClientLoginEvent;
import com.jaltanex.api.statistics.beans.ClientPayEvent;
import com.jaltanex.api.statistics.beans.ClientRegEvent;
import com.jaltanex.api.statistics.beans.ClientUpgradEvent;
import com.jaltanex.api.statistics.beans.StatisticsInfo;
import com.jaltanex.api.utiles.NNLog;
import com.jaltanex.api.utiles.NetUtil;
import com.jaltanex.api.utiles.SysUtile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：本类主要提供对外接口功能
 */
public class API
{
	
	/**
	 * Application context, so it outlives the activity passed to initApi. It is used for
	 * preferences, receiver registration, resources and every statistics event, and stays null
	 * until initApi runs.
	 */
	public static Context context=null;	
	/**
	 * Set by initApi and replaced by each payUI call. The pay center intent, the pay center launch
	 * and DkPlatform.destroy all use whichever activity was stored last.
	 */
	public static Activity mActivity=null;
	//关于sdk相关的回调接口
	public static ApiCallBack apiCallBack;
	/**
	 * Statistics queue created once by initApi. Until then it is null, so calling any method that
	 * posts an event before initApi throws a NullPointerException.
	 */
	public static MessageQueue mMQ=null;
	
	/**
	 * Set true when the DkPlatform login screen reports 1021. Cleared on login state 1004 and on
	 * suspend-window codes 2005 or 1010. reLogin acts only while it is true.
	 */
	public static boolean isLogined=false;//是否已经登陆的标志位
	
	/**
	 * 获取环境资源，初始化sdk
	 * @param _c
	 */
	public static void initApi(Activity _c,ApiCallBack ac,int appId_,String ua_,int appChannelId,int broadcasterId_)
	{
		try {
			apiCallBack=ac;
			// Every outcome of this method, success or failure, is reported through this callback,
			// so a missing one is turned into an exception straight away.
			if(apiCallBack==null)
			{
				throw new Exception("no ApiCallBack instance!");
			}
			// This must come before regReceiver and NNLog.init, which both read context.
			context=_c.getApplicationContext();
			
			NNLog.init(context);
			
			mActivity=_c;
			// Registers the pay-order receiver before any payUI broadcast can be sent.
			regReceiver();
			
			ApplicationInfo appInfo = _c.getPackageManager()
					.getApplicationInfo(_c.getPackageName(),
							PackageManager.GET_META_DATA);
			// The app id comes from the string resource nnsdk_appid and is parsed as an integer. A
			// non-numeric value throws NumberFormatException and ends in the catch below, which
			// reports failure.
			Constants.appId=Integer.valueOf(context.getResources().getString(SysUtile.get_R_String(context, "nnsdk_appid")));//从资源中得到appId
			// The metadata keys gameName, screenOrientation, appId_DkDemo and appKey_DkDemo must
			// all be present in the manifest. A missing appId_DkDemo, or no meta-data at all,
			// throws a NullPointerException that the catch turns into onSdkInited(false, ...).
			Constants.appName=appInfo.metaData.getString("gameName");//从meta-info中得到游戏名称
			int screenOrientation = appInfo.metaData.getInt("screenOrientation");
			// Underscores are removed from the manifest value before it is used. The cleaned id
			// goes into DkPlatformSettings and later becomes the pay description passed to
			// getRechargeIntent.
			Constants.appId_DkDemo=appInfo.metaData.getString("appId_DkDemo").replace("_", "");
			Constants.appKey_DkDemo=appInfo.metaData.getString("appKey_DkDemo");
			
			Constants.ua=ua_;
			Constants.appChannelId=appChannelId;
			Constants.broadcasterId=broadcasterId_;
			Constants.screenSize=CommonUtile.getScreenSize(_c);
			TelephonyManager mTm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// TelephonyManager can return null for the line number, device id and subscriber id,
			// so these Constants fields may be null.
			Constants.phoneNumber=mTm.getLine1Number();
			Constants.imei=mTm.getDeviceId();
			Constants.imsi=mTm.getSubscriberId();
			Constants.mac=NetUtil.getMacAddress(_c);
			// Reads the stored flag, which defaults to 0, and then writes 1 for later launches.
			// Constants keeps the value read here for the current run. On a first install it reads
			// 0 and stores 1; the next launch reads 1.
			Constants.isFirstLogIn=PreferenceManager.getDefaultSharedPreferences(context).getInt("isFirsLogin", 0);
			if(Constants.isFirstLogIn==0)
			{
				PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("isFirsLogin", 1).commit();
			}
			
			// The queue is created only once, so calling initApi again reuses the existing one.
			if(mMQ==null)
			{
				mMQ=new MessageQueue(context);
				mMQ.create();
			}
			
			// A PRE_LAUNCH event with flag 0 is posted before DkPlatform is set up. The LAUNCH
			// event with flag 1 is posted only after init and onSdkInited(true) succeed, so a run
			// that fails partway posts only the first one.
			ClientLaunchEvent preevent=new ClientLaunchEvent(context,
					StatisticsInfo.PRE_LAUNCH,
					Constants.serverId,
					0);
			mMQ.postMessage(preevent.toStatisticsInfo());
			
			PackageManager packageManager = _c.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(_c.getPackageName(), 0);
			// The client version is the versionName from the package manifest.
			Constants.clientVersion = packInfo.versionName; // 获取版本
			
			DkPlatformSettings dkSettings = new DkPlatformSettings();
			dkSettings.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
			dkSettings.setAppid(Constants.appId_DkDemo);
			dkSettings.setAppkey(Constants.appKey_DkDemo);
			// A screenOrientation meta-data value of 0 selects portrait. Any other value, or a
			// missing key, which reads as 0, decides as follows: missing gives portrait, and every
			// non-zero value gives landscape.
			dkSettings.setOrient(screenOrientation == 0 ? DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT
					: DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE);
			
			// DkPlatform is initialized with the activity, not the application context. The
			// suspend-window callback is registered only after this call.
			DkPlatform.init(mActivity, dkSettings);
			setDkSuspendWindowCallBack();
			
			//正常初始化完毕时调用
			API.apiCallBack.onSdkInited(true, "");
			
			if(mMQ==null)
			{
				mMQ=new MessageQueue(context);
				mMQ.create();
			}
			ClientLaunchEvent event=new ClientLaunchEvent(context,StatisticsInfo.LAUNCH,
					Constants.serverId,
					1);
			mMQ.postMessage(event.toStatisticsInfo());
		} catch (Exception e) {
			// This catches any failure after the callback check, including missing meta-data or
			// resources, and reports it through onSdkInited(false, reason).
			NNLog.e("init", "init error,e:"+e.toString());
			e.printStackTrace();
			API.apiCallBack.onSdkInited(false, e.toString());
		}
	}
	/** *************************************************************** */
	/**
	 * 设置悬浮窗的IDKSDKCallBack，处理登出事件
	 * 只需要设置一次
	 */

	private static void setDkSuspendWindowCallBack() {
		
		// One listener handles the DkPlatform floating window. Only state codes 2005 and 1010
		// cause any action, and both clear isLogined and call onLoginOut.
		DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {

			@Override
			public void onResponse(String paramString)
			{
				// The default is 0, so a response that cannot be parsed matches no branch and is
				// ignored.
				int _stateCode = 0;
 
				try
				{
					JSONObject jsonObject = new JSONObject(paramString);
					_stateCode = jsonObject.getInt("state_code");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
 
				if (_stateCode == 2005)
				{
					API.isLogined=false;
					API.apiCallBack.onLoginOut();
				}
				else if (_stateCode == 1010)
				{
 
					/* 个人中心用户切换帐号 */
					API.isLogined=false;
					API.apiCallBack.onLoginOut();
				}
			}
		});
	}
	
	/** *************************************************************** */

	/**
	 * 执行登陆，并展现登陆界面
	 * 外部可直接调用
	 */
	public static void loginUI(Activity ac)
	{
		//登录开始
		mMQ.postMessage(new ClientLoginEvent(context,
				Constants.serverId,0,StatisticsInfo.LOGIN_REQ_3_PART)
				.toStatisticsInfo());
		// Posts the LOGIN_REQ_3_PART event with status 0, then opens the DkPlatform login screen.
		// The reply arrives in this callback, where 1021 continues into login(), 1106 reports a
		// failure, 1004 reports a failure and logs out, and any other code does nothing.
		DkPlatform.invokeActivity(ac, getLoginIntent(ac), new IDKSDKCallBack()
		{
 
			@Override
			public void onResponse(String paramString)
			{
				// Starts at 0, so if the reply cannot be parsed none of the state branches match.
				int _loginState = 0;
				String _userId = null;
				String _userSessionId = null;
				JSONObject jsonObj = null;
 
				try
				{
					jsonObj = new JSONObject(paramString);
					_loginState = jsonObj.getInt("state_code");
 
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
 
				if (1021 == _loginState)
				{
					try
					{
						jsonObj.getString("user_name");
						// The DkPlatform user id and session id are read here. They are passed to
						// login() as passportId and passwd; if either is missing, login() rejects
						// the arguments with result 3.
						_userId = jsonObj.getString("user_id");
						_userSessionId = jsonObj.getString("user_sessionid");
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
 
					/* 发起登陆 */
					NNLog.e("login", "get the result for login: 1021");
					
					// The flag is set before the server check in login(), so isLogined reflects
					// the DkPlatform login and not the server result.
					isLogined=true;
					
					mMQ.postMessage(new ClientLoginEvent(context,
							Constants.serverId,1,StatisticsInfo.LOGIN_RSP_3_PART)
							.toStatisticsInfo());
					
					// The server check runs after the LOGIN_RSP_3_PART success event. The caller's
					// activity is passed on, and it is finished only if it is a UiActivity and the
					// server accepts the login.
					login(_userId, _userSessionId,Constants.passportType,ac);//串行的登录，用于验证的
				}
				else if (1106 == _loginState)
				{
					// For 1106 the caller gets result 3 through onLoginFinish, and the event is
					// posted with status 2. isLogined is left unchanged.
					LoginResult loginResult=new LoginResult();
					loginResult.result=3;//3代表网络或系统原因导致登录失败，应该重新登录
					loginResult.msg="登录失败，请重试。";
					apiCallBack.onLoginFinish(loginResult);
					mMQ.postMessage(new ClientLoginEvent(context,
							Constants.serverId,2,StatisticsInfo.LOGIN_RSP_3_PART)
							.toStatisticsInfo());
				}
				else if (1004 == _loginState)
				{
					// 1004 is handled like 1106 but also clears isLogined and calls onLoginOut.
					LoginResult loginResult=new LoginResult();
					loginResult.result=3;//3代表网络或系统原因导致登录失败，应该重新登录
					loginResult.msg="登录失败，请重试。";
					apiCallBack.onLoginFinish(loginResult);
					mMQ.postMessage(new ClientLoginEvent(context,
							Constants.serverId,2,StatisticsInfo.LOGIN_RSP_3_PART)
							.toStatisticsInfo());
					
					isLogined=false;
					API.apiCallBack.onLoginOut();
				}
			}
		});
	}
	
	/** *************************************************************** */
	/**
	 * 先初始化bundle,设置登录动作的功能码,
	 * 直接跳转到DKContainerActivity
	 * 
	 */
	public static Intent getLoginIntent(Activity ac)
	{
		Bundle bundle = new Bundle();
		// Function code 1001 is the value the DKContainerActivity login screen is opened with.
		bundle.putInt("function_code", 1001);
 
		Intent intent = new Intent(ac, DKContainerActivity.class);
		intent.putExtras(bundle);
 
		return intent;
	}
	
	/** *************************************************************** */
	/**
     *  切换帐号.
     */
    public static void reLogin(Activity ac){
    	// While not logged in the call does nothing. Otherwise it logs out of DkPlatform, destroys
    	// it with the stored mActivity and then reopens the login screen through loginUI.
    	if(isLogined){
    		DkPlatform.doDKUserLogout();
    		DkPlatform.destroy(mActivity);
    		loginUI(ac);
    	}
    	
    }
    /** *************************************************************** */
    /**
     * 弹出游戏中心界面
     * 外部可直接调用
     */
    public static void gameCenterUI(Activity ac)
    {
    	// Opens UiActivity on the game-center page selected by the UI_PAGE extra.
    	Intent intent=new Intent(ac,UiActivity.class);
    	intent.putExtra(UiActivity.UI_PAGE, UiActivity.UI_GAME_CENTER);
    	ac.startActivity(intent);
    }
    /** *************************************************************** */
    //登出
    public static void onLogout()
    {
    	DkPlatform.doDKUserLogout();
    }
    public static void onExitSDK()
    {
    	// DkPlatform is torn down with the activity stored by initApi or by the latest payUI call.
    	DkPlatform.destroy(mActivity);
    }
    /** *************************************************************** */
	/**
	 * 弹出充值界面并发起界面的回调
	 * 外部可直接调用
	 */
    public static void payUI(final Activity ac,final PayInfo info)
    {
    	
    	//先得到订单号，下面这块代码就是得到游戏服务器的订单号方法。
    	
    	mMQ.postMessage(new ClientPayEvent(context,Constants.serverId,1,
    			info.roleLevel,
    			info.roleProfession,
    			info.isVip?1:0, StatisticsInfo.PAY_REQ)
    	.toStatisticsInfo());
    	
    	// The pay center is launched later from the receiver using mActivity, so the current
    	// activity is stored before the task starts.
    	mActivity=ac;
    	// This catch covers only handing the task to the executor. Exceptions inside run() are not
    	// caught here.
    	try {
    		NNLog.d("NN_api", "get order form number:"+info.toString());
    		SysUtile.getTaskExcutor().execute(new Runnable(){
				@Override
				public void run() {
					// The order number is fetched inside the executor task. onGetOrderId is called
					// with it before the empty check, so the caller is told even when it is empty.
					final String orderNumber=PayToServer.getOrderFormNumber(info);
					API.apiCallBack.onGetOrderId(orderNumber,""+info.type);
					NNLog.d("NN_api", "fininsh to get order form number,result:"+orderNumber);
					// An empty or null order number ends the payment at once with an empty
					// PayResult, and the pay center is never opened.
					if(TextUtils.isEmpty(orderNumber))
					{
						API.apiCallBack.onPayDone(new PayResult());
						return;
					}
					else
					{
						mMQ.postMessage(new ClientPayEvent(context,Constants.serverId,1,
				    			info.roleLevel,
				    			info.roleProfession,
				    			info.isVip?1:0, StatisticsInfo.PAY_RSP)
				    	.toStatisticsInfo());
					}
					
					// After PAY_RSP the order is handed to NNPayOrderReceiver through a broadcast.
					// A receiver registered without a Handler runs onReceive on the main thread,
					// so the pay center activity starts there whatever thread ran this task.
					Intent intent=new Intent();
					intent.setAction(actionKey);
					// Limiting the broadcast to the app's own package keeps it inside this
					// application.
					intent.setPackage(context.getPackageName());
					// The receiver checks this token against its own copy and drops intents whose
					// token does not match.
					intent.putExtra("orderToken", orderToken);
					intent.putExtra("PayInfo", info);
					intent.putExtra("orderNumber", orderNumber);
					context.sendBroadcast(intent);
				}});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to reg passport,e:"+e.toString());
			
		}
    }
	/**
	 * 设置登录完成后的游戏服务器和角色信息
	 */
	public static void setGameInfoWhenLoginDone(String _serverId,String _roleName)
	{
		NNLog.e("API","call setGameInfoWhenLoginDone: "+_serverId+", roleName: "+_roleName);
		// serverId and roleName are read by every statistics event built after this call, so
		// events posted before it carry the earlier serverId.
		Constants.serverId=_serverId;
		Constants.roleName=_roleName;
	}
	
	/**
	 * 上报升级状态
	 * @param status		升级状态
	 */
	public static void setUpgradStatus(int status)
	{
		// The caller's status value is posted as a DOWNLOAD upgrade event with no further checks.
		ClientUpgradEvent event=new ClientUpgradEvent(context,Constants.serverId,
				status,
				StatisticsInfo.DOWNLOAD);
		
		mMQ.postMessage(event.toStatisticsInfo());
	}
	
	/**
	 * Broadcast action shared by the sender in payUI and the filter in regReceiver. Both must use
	 * the same value.
	 */
	private static String actionKey="payActionduoku";
	
	/**
	 * A random value created once when the class loads, so it is fixed for the life of the
	 * process. NNPayOrderReceiver accepts only broadcasts carrying it.
	 */
	private static final String orderToken=UUID.randomUUID().toString();
	
	/**
	 * Holds the single registered receiver so regReceiver can unregister it before registering a
	 * new one.
	 */
	private static NNPayOrderReceiver mNotificationCenter=null;
	
	private static void regReceiver()
	{
		// A later initApi replaces the receiver, so one order opens the pay center once.
		if(mNotificationCenter!=null)
		{
			context.unregisterReceiver(mNotificationCenter);
		}
		mNotificationCenter=new NNPayOrderReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction(actionKey);
		// The receiver is registered on the application context, so it stays registered while
		// activities are recreated.
		context.registerReceiver(mNotificationCenter, filter);
	}
	
	/**
	 * Turns a broadcast order from payUI into a DkPlatform pay center launch. It posts
	 * PAY_CALL_SDK_REQ first, then PAY_CALL_SDK_RSP when the pay center reports back.
	 */
	private static class NNPayOrderReceiver extends BroadcastReceiver {
			
			@Override
			 public void onReceive(Context context, Intent intent) {
				if (null != intent) {
				
					NNLog.d("NNPayOrderRecver", "notification center recv new intent: " + intent.getAction());
					String action = intent.getAction();
					// Both the action and the token must match, otherwise the intent is ignored.
					if (actionKey.equals(action) && orderToken.equals(intent.getStringExtra("orderToken"))) {
						// PayInfo arrives through the intent as a Serializable extra. Its amount
						// must be a decimal integer string, because Integer.parseInt below throws
						// on anything else.
						PayInfo info = (PayInfo) intent.getSerializableExtra("PayInfo");
						final String orderNumber = intent.getStringExtra("orderNumber");
						mMQ.postMessage(new ClientPayEvent(API.context,Constants.serverId,1,
				    			info.roleLevel,
				    			info.roleProfession,
				    			info.isVip?1:0, StatisticsInfo.PAY_CALL_SDK_REQ)
				    	.toStatisticsInfo());
						// The launch values are the amount, an exchange ratio of 1, the game
						// currency name from the nnsdk_productname resource, the order number as
						// the order id, and the cleaned appId_DkDemo as the description.
						DkPlatform.invokeActivity(API.mActivity, getRechargeIntent(Integer.parseInt(info.amount), 1,context.getString(SysUtile.get_R_String(context, "nnsdk_productname")), orderNumber,""+Constants.appId_DkDemo), new IDKSDKCallBack()
						{
							@Override
							public void onResponse(String paramString)
							{
								try
								{
									JSONObject jsonObject = new JSONObject(paramString);
									// state_code is read first; a missing key throws and is only
									// printed, and no callback is sent.
									int mStateCode = jsonObject.getInt("state_code");
									jsonObject.getString("message");
									if (!jsonObject.isNull("cp_order_id"))
									{
										jsonObject.getString("cp_order_id");
									}
					
									// State 0 and state -1 both post PAY_CALL_SDK_RSP and call
									// onPayDone with a new, empty PayResult. The caller therefore
									// gets the same result either way, and any other state code
									// sends nothing.
									if (mStateCode == 0)
									{
										// 支付成功，这里可以关闭等待窗
										// Cp可以去查询服务器以确定充值结果
										mMQ.postMessage(new ClientPayEvent(API.context,StatisticsInfo.PAY_CALL_SDK_RSP).toStatisticsInfo());
										API.apiCallBack.onPayDone(new PayResult());
									}
									else if (mStateCode == -1)
									{
										// 支付失败
										mMQ.postMessage(new ClientPayEvent(API.context,StatisticsInfo.PAY_CALL_SDK_RSP).toStatisticsInfo());
										API.apiCallBack.onPayDone(new PayResult());
									}
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						});
						}
					}
				}
				/** *************************************************************** */
				/**
				 * 用bundle对充值界面传递所需要的参数 设置充值功能码
				 * 直接跳转到DKPaycenterActivity充值界面
				 */
				private static Intent getRechargeIntent(int amount, int exchangeRatio, String strGamebiName,
						String strOrderId, String strPayDesc)
				{
					Bundle bundle = new Bundle();
					// Function code 2001 opens the recharge page. Numeric values are passed as
					// strings: for example, amount 6 and ratio 1 become "6" and "1".
					bundle.putInt("function_code", 2001);
					bundle.putString("cp_amount", "" + amount);
					bundle.putString("cp_exchange_ratio", "" + exchangeRatio);
					bundle.putString("cp_order_id", strOrderId);
					bundle.putString("cp_pay_desc", strPayDesc);
					bundle.putString("cp_gamebi_name", strGamebiName);
				
					// The intent targets the activity stored in API.mActivity, which payUI set
					// before sending the order.
					Intent intent = new Intent(API.mActivity, DKPaycenterActivity.class);
					intent.putExtras(bundle);
					return intent;
				}
	}
	
	
	/**
	 * Returns the server resources the client must fetch, or null when there are none. A server
	 * entry is kept when no equal entry exists in client, or when the equal entry has a different
	 * MD5. For example, client {a:x, b:y} and server {a:x, b:z, c:w} give [b:z, c:w].
	 */
	private static ArrayList<UpdateResource> compareResource(ArrayList<UpdateResource> client,ArrayList<UpdateResource> server)
	{
		ArrayList<UpdateResource> ret=new ArrayList<UpdateResource>();
		// A null server list skips the loop and leads to a null return. A null client list makes
		// every server entry count as new.
		for(int i=0;server != null && i<server.size();i++)
		{
			UpdateResource serverRes=server.get(i);
			// indexOf matches entries by UpdateResource.equals, so which fields count as "the same
			// resource" is decided there, not by MD5.
			int index=client==null?-1:client.indexOf(serverRes);
			if(index>=0)
			{
				// The client entry's MD5 must not be null when a match is found, because equals is
				// called on it.
				if(client.get(index).MD5.equals(serverRes.MD5))
				{
					continue;
				}
				else
				{
					ret.add(server.get(i));//以后要考虑移出client中的集合来减少复杂程度
				}
			}
			else
			{
				ret.add(server.get(i));
			}
		}
		// An empty result is returned as null, so callers must handle null and not just an empty
		// list.
		if(ret.size()<=0)
		{
			ret = null;
		}
		return ret;
	}
	
	/**
	 * 检查新的客户端包
	 * @param resVersion			是当前的资源版本号
	 * @param fileList				是当前的资源列表，sdk会自动和服务器端返回的进行比较
	 * 							过滤md5一致的项，只有不一致的才返回到客户端
	 * @param md5
	 */
	public static void updateClientVersion(String resVersion,ArrayList<UpdateResource> fileList,String md5)
	{
		try {
			// A null or empty resVersion is reported at once through onCheckedNewVersion with
			// result 0, and the server is not called.
			if(resVersion==null || resVersion.equals(""))
			{
				NNLog.e("NN_api", "check new version, args is wrong!");
				UpdateClientResult updateClentResult=new UpdateClientResult();
				updateClentResult.result=0;
				updateClentResult.failedReason="args is wrong!";
				apiCallBack.onCheckedNewVersion(updateClentResult);
				return;
			}
			// Network type is read on the calling thread before the task starts, and the value is
			// passed to checkNewVersion.
			final boolean isUsingWap=NetUtil.isUsingCmwap(context);
			NNLog.d("NN_api", "prepare to check new version by rags,resVersion:"+
					resVersion+",isUsingWap:"+isUsingWap);
			SysUtile.getTaskExcutor().execute(new Runnable(){
				@Override
				public void run() {
					mMQ.postMessage(new ClientUpgradEvent(context,Constants.serverId,
							0,
							StatisticsInfo.UPGRAD_REQ)
					.toStatisticsInfo());
					// A null reply is treated as a network failure: the callback gets result 0 and
					// an UPGRAD_RSP event with status 2 is posted.
					UpdateClientResult updateClentResult=AccounToServer.checkNewVersion(md5,
							resVersion,isUsingWap);
					if(updateClentResult==null)
					{
						updateClentResult=new UpdateClientResult();
						updateClentResult.result=0;
						updateClentResult.failedReason="Failed to check new version,net exception!";
						apiCallBack.onCheckedNewVersion(updateClentResult);
						mMQ.postMessage(new ClientUpgradEvent(context,Constants.serverId,
								2,
								StatisticsInfo.UPGRAD_RSP)
						.toStatisticsInfo());
					}
					else
					{
						// The server resource list is replaced with only the entries that differ
						// from fileList, which can be null.
						updateClentResult.resUrl = compareResource(fileList, updateClentResult.resUrl);
						NNLog.d("NN_api", "fininsh to check new version,result:"+updateClentResult);
						// Result 1 posts status 1 and any other result posts status 2. The
						// callback always receives the filtered result.
						if(1==updateClentResult.result)
						{
							mMQ.postMessage(new ClientUpgradEvent(context,Constants.serverId,
									1,
									StatisticsInfo.UPGRAD_RSP)
							.toStatisticsInfo());
						}
						else
						{
							mMQ.postMessage(new ClientUpgradEvent(context,Constants.serverId,
									2,
									StatisticsInfo.UPGRAD_RSP)
							.toStatisticsInfo());
						}
						apiCallBack.onCheckedNewVersion(updateClentResult);
					}
				}
				});
		} catch (Exception e) {
			// This catch is reached only by failures before or while the task is being submitted.
			// It reports result 0 and posts status 2.
			NNLog.e("NN_net","Failed to check new version,e:"+e.toString());
			UpdateClientResult updateClentResult=new UpdateClientResult();
			updateClentResult.result=0;
			updateClentResult.failedReason="Failed to check new version,e:"+e.toString();
			apiCallBack.onCheckedNewVersion(updateClentResult);
			mMQ.postMessage(new ClientUpgradEvent(context,Constants.serverId,
					2,
					StatisticsInfo.UPGRAD_RSP)
			.toStatisticsInfo());
			e.printStackTrace();
		}
	}
	
	public static void regPassportAuto(String passportname,String password,
			UiActivity activity,boolean isAutoReg)
	{
		try {
			// The activity must be an NN_login_activity or null. Any other UiActivity fails this
			// cast, and the catch below then shows the network error text.
			final NN_login_activity activityFinal=(NN_login_activity)activity;
			// Missing arguments show the failure text on the activity and stop. Nothing is sent to
			// the server or posted as an event.
			if(context==null || TextUtils.isEmpty(passportname) 
					|| TextUtils.isEmpty(password))
			{
				NNLog.e("NN_api", "reg args is wrong!");
				RegResult regResult=new RegResult();
				regResult.result=0;
				regResult.failedReason="reg args is wrong!";
				SysUtile.notifyUiHideWaiting(activityFinal, regResult.failedReason);
				return;
			}
			final AccountInfo accountInfo=new AccountInfo();
			// regType is 1 for automatic registration and 0 for manual. All other account fields
			// are copied from Constants set by initApi.
			accountInfo.regType=isAutoReg?1:0;
			accountInfo.passportName=passportname;
			accountInfo.password=password;
			accountInfo.appId=Constants.appId;
			accountInfo.ua=Constants.ua;
			accountInfo.channelId=Constants.appChannelId;
			accountInfo.broadcasterId=Constants.broadcasterId;
			accountInfo.isFirstLogin=Constants.isFirstLogIn;
			NNLog.d("NN_api", "prepare to reg by rags:"+accountInfo.toString());
			SysUtile.getTaskExcutor().execute(new Runnable(){

				@Override
				public void run() {
					mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,
							0,
							StatisticsInfo.REG_REQ)
					.toStatisticsInfo());
					// Posts REG_REQ with status 0, then calls the server. A null reply shows the
					// network error and posts REG_RSP with status 2.
					RegResult regResult=AccounToServer.regToServer(accountInfo);
					if(regResult==null)
					{
						regResult=new RegResult();
						regResult.result=0;
						regResult.failedReason="Failed to reg ,net excption!";
						if(activityFinal!=null)
						{
							SysUtile.notifyUiHideWaiting(activityFinal, "网络错误！");
						}
						mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,
								2,
								StatisticsInfo.REG_RSP)
						.toStatisticsInfo());
					}
					else
					{
						NNLog.d("NN_api", "fininsh to teg,result:"+regResult);
						if(activityFinal!=null){
							// UI updates happen only when an activity was given. The REG_RSP event
							// below is posted either way, with status 1 for result 1 and 2
							// otherwise.
							if(regResult.result==1)
							{
								SysUtile.notifyUiHideWaiting(activityFinal, null);
								AccountUtile.setAccountName(activityFinal, regResult.passportname);
								AccountUtile.setAccountPassword(activityFinal, regResult.password);
								// On success the new name and password are stored through
								// AccountUtile and the local database, and merged into the server
								// account list. The UI is then told with regDone.
								DBUtils.getDataBaseInstance(context).saveAccount(regResult.passportname, regResult.password);
								AccounToServer.mergeAccountList(new String[]{regResult.passportname});
								if(activityFinal!=null){
								SysUtile.notifyUiHideWaiting(activityFinal, "注册成功！");}
								activityFinal.myUiHandler.sendEmptyMessage(UiActivity.regDone);
								// Only manual registration closes the activity. Automatic
								// registration leaves it open so the regDone handler can continue.
								if(!isAutoReg)
								{
									activityFinal.finish();
								}
							}
							else
							{
								SysUtile.notifyUiHideWaiting(activityFinal, regResult.failedReason);
							}
						}
						mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,
								regResult.result==1?1:2,
								StatisticsInfo.REG_RSP)
						.toStatisticsInfo());
					}
				}
				});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to reg passport,e:"+e.toString());
			e.printStackTrace();
			RegResult regResult=new RegResult();
			regResult.result=0;
			regResult.failedReason="Failed to reg passport,e:"+e.toString();
			if(activity!=null)
			{
				SysUtile.notifyUiHideWaiting(activity, "网络错误!!");
			}
			mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,
					2,
					StatisticsInfo.REG_RSP)
			.toStatisticsInfo());
		}
	}
	
	/**
	 * Same flow as regPassportAuto, but it takes any UiActivity directly instead of casting it to
	 * NN_login_activity.
	 */
	public static void regPassportMan(String passportname,String password,
			UiActivity activity,boolean isAutoReg)
	{
		try {
			if(context==null || TextUtils.isEmpty(passportname) 
					|| TextUtils.isEmpty(password))
			{
				NNLog.e("NN_api", "reg args is wrong!");
				RegResult regResult=new RegResult();
				regResult.result=0;
				regResult.failedReason="reg args is wrong!";
				SysUtile.notifyUiHideWaiting(activity, regResult.failedReason);
				return;
			}
			final AccountInfo accountInfo=new AccountInfo();
			accountInfo.regType=isAutoReg?1:0;
			accountInfo.passportName=passportname;
			accountInfo.password=password;
			accountInfo.appId=Constants.appId;
			accountInfo.ua=Constants.ua;
			accountInfo.channelId=Constants.appChannelId;
			accountInfo.broadcasterId=Constants.broadcasterId;
			accountInfo.isFirstLogin=Constants.isFirstLogIn;
			NNLog.d("NN_api", "prepare to reg by rags:"+accountInfo.toString());
			SysUtile.getTaskExcutor().execute(new Runnable(){

				@Override
				public void run() {
					mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,
							0,
							StatisticsInfo.REG_REQ)
					.toStatisticsInfo());
					RegResult regResult=AccounToServer.regToServer(accountInfo);
					if(regResult==null)
					{
						regResult=new RegResult();
						regResult.result=0;
						regResult.failedReason="Failed to reg ,net excption!";
						if(activity!=null)
						{
							SysUtile.notifyUiHideWaiting(activity, "网络错误！");
						}
						mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,
								2,
								StatisticsInfo.REG_RSP)
						.toStatisticsInfo());
					}
					else
					{
						NNLog.d("NN_api", "fininsh to teg,result:"+regResult);
						if(activity!=null){
							if(regResult.result==1)
							{
								SysUtile.notifyUiHideWaiting(activity, null);
								AccountUtile.setAccountName(activity, regResult.passportname);
								AccountUtile.setAccountPassword(activity, regResult.password);
								DBUtils.getDataBaseInstance(context).saveAccount(regResult.passportname, regResult.password);
								AccounToServer.mergeAccountList(new String[]{regResult.passportname});
								if(activity!=null){
								SysUtile.notifyUiHideWaiting(activity, "注册成功！");}
								activity.myUiHandler.sendEmptyMessage(UiActivity.regDone);
								if(!isAutoReg)
								{
									activity.finish();
								}
							}
							else
							{
								SysUtile.notifyUiHideWaiting(activity, regResult.failedReason);
							}
						}
						mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,
								regResult.result==1?1:2,
								StatisticsInfo.REG_RSP)
						.toStatisticsInfo());
					}
				}
				});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to reg passport,e:"+e.toString());
			e.printStackTrace();
			RegResult regResult=new RegResult();
			regResult.result=0;
			regResult.failedReason="Failed to reg passport,e:"+e.toString();
			if(activity!=null)
			{
				SysUtile.notifyUiHideWaiting(activity, "网络错误!!");
			}
			mMQ.postMessage(new ClientRegEvent(context,Constants.serverId,
					2,
					StatisticsInfo.REG_RSP)
			.toStatisticsInfo());
		}
	}
	
	public static void login(String passportId,String passwd,int passportType,Activity activity)
		{

		try {
			// A null or empty id or password is reported through onLoginFinish with result 3 and
			// stops. No LOGIN_REQ event is posted in that case.
			if(passportId==null || passportId.equals("")
			|| passwd==null || passwd.equals("") )
			{
				NNLog.e("NN_api", "login, args is wrong!");
				LoginResult loginResult=new LoginResult();
				loginResult.result=3;//3代表网络或系统原因导致登录失败，应该重新登录
				loginResult.msg="login, args is wrong!";
				apiCallBack.onLoginFinish(loginResult);
				return;
			}
			// Network type is read on the calling thread and passed to AccounToServer.login inside
			// the task.
			final boolean isUsingWap=NetUtil.isUsingCmwap(context);
			SysUtile.getTaskExcutor().execute(new Runnable(){
				@Override
				public void run() {
					mMQ.postMessage(new ClientLoginEvent(context,Constants.serverId,
							0,
							StatisticsInfo.LOGIN_REQ)
					.toStatisticsInfo());
					// Posts LOGIN_REQ with status 0, then calls the server. A null reply becomes
					// result 3 with a network message.
					LoginResult loginResult=AccounToServer.login(passportId,passwd,
							passportType,isUsingWap);
					if(loginResult==null)
					{
						loginResult=new LoginResult();
						loginResult.result=3;//3代表网络或系统原因导致登录失败，应该重新登录
						loginResult.msg="Failed to login,net exception!";
						apiCallBack.onLoginFinish(loginResult);
						mMQ.postMessage(new ClientLoginEvent(context,Constants.serverId,
								2,
								StatisticsInfo.LOGIN_RSP)
						.toStatisticsInfo());
					}
					else
					{
						NNLog.d("NN_api", "fininsh to login,result:"+loginResult);
						// Only result 1 saves the uid, security level and registration time
						// through AccountUtile.
						if(loginResult.result==1)
						{
							AccountUtile.setAccountName(context, loginResult.uid);
							AccountUtile.setAccountLevel(context, loginResult.securityLevel);
							AccountUtile.setUserRegTime(context, loginResult.userRegTime);
						}
						// Any non-null server reply marks the first login as done, whether it
						// succeeded or failed. Registration requests sent later then carry
						// isFirstLogin 1.
						Constants.isFirstLogIn=1;
						apiCallBack.onLoginFinish(loginResult);
						mMQ.postMessage(new ClientLoginEvent(context,Constants.serverId,
								loginResult.result==1?1:2,
								StatisticsInfo.LOGIN_RSP)
						.toStatisticsInfo());
					}
					// This UI step runs only for UiActivity callers and after the result is
					// already settled. When login is called from loginUI with another activity
					// type, nothing is shown or finished.
					if(activity instanceof UiActivity)
					{
						SysUtile.notifyUiHideWaiting((UiActivity)activity, loginResult.msg);
						if(loginResult.result==1)
						{
							// The password, which is the DkPlatform session id when called from
							// loginUI, is saved only after a successful login, and the activity is
							// then closed.
							AccountUtile.setAccountPassword(context, passwd);
							activity.finish();
						}
					}
				}
				});
		} catch (Exception e) {
			NNLog.e("NN_api", "login failed! exception:"+e.toString());
			e.printStackTrace();
			LoginResult loginResult=new LoginResult();
			loginResult.result=3;//3代表网络或系统原因导致登录失败，应该重新登录
			loginResult.msg="login failed! exception:"+e.toString();
			apiCallBack.onLoginFinish(loginResult);
			mMQ.postMessage(new ClientLoginEvent(context,Constants.serverId,
					2,
					StatisticsInfo.LOGIN_RSP)
			.toStatisticsInfo());
		}
	}
	
	/**
	 * 修改密码
	 */
	public static void modifyPassword(String passportId,int passportType,
			String password,String oldPassword,UiActivity activity)
	{
		
		try {
			// All three fields are required. If any is empty, the activity shows a prompt and the
			// server is not called.
			if(TextUtils.isEmpty(passportId)
					|| TextUtils.isEmpty(password) || TextUtils.isEmpty(oldPassword))
			{
				NNLog.e("NN_api", "modify password, args is wrong!");
				StatusInfo statusInfo=new StatusInfo();
				statusInfo.result=0;
				statusInfo.msg = "modify password, args is wrong!";
				if(activity!=null)
				{
					SysUtile.notifyUiHideWaiting(activity, "请填写全部信息!!");
				}
				return;
			}
			NNLog.d("NN_api", "prepare to modify password,passportId:"+passportId+
					",passportType:"+passportType);
			SysUtile.getTaskExcutor().execute(new Runnable(){

				@Override
				public void run() {
					
					// A null reply is shown as a network failure. Result 0 shows the server
					// message after the prefix, and any other result counts as success.
					StatusInfo statusInfo=AccounToServer.modifyPassword(passportId,
							passportType, password, oldPassword);
					if(statusInfo==null)
					{
						statusInfo=new StatusInfo();
						statusInfo.result=0;
						statusInfo.msg="Failed to modify password,net exception!";
						if(activity!=null)
						{
							String resultStr="修改失败:网络错误";
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
					else
					{
						NNLog.d("NN_api", "fininsh modify password,result:"+statusInfo);
						if(activity!=null){
							String resultStr="修改成功!";
							if(statusInfo.result==0)
							{
								resultStr="修改失败:"+statusInfo.msg;
							}
							else
							{
								AccountUtile.setAccountPassword(activity, password);
								// On success the new password replaces the stored one in
								// AccountUtile and in the database under the current account name.
								// setIsForceInputPs(true) is set, and the activity is closed
								// before the result text is shown.
								DBUtils.getDataBaseInstance(context).saveAccount(AccountUtile.getAcountName(activity), password);
								AccountUtile.setIsForceInputPs(context, true);
								activity.finish();
							}
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
				}});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to modify password,e:"+e.toString());
			e.printStackTrace();
			StatusInfo statusInfo=new StatusInfo();
			statusInfo.result=0;
			statusInfo.msg="Failed to modify password,e:"+e.toString();
			if(activity!=null)
			{
				SysUtile.notifyUiHideWaiting(activity, "修改失败!!");
			}
		}
	}
	
	/**
	 * 绑定手机
	 * @param passportId
	 * @param password
	 * @param passportType
	 * @param mobileNumber
	 * @param activity
	 */
	public static void bindMobile(String passportId,String password,
			int passportType,String mobileNumber,UiActivity activity)
	{
		try {
			// The id, password and mobile number must all be non-empty, otherwise the user is
			// asked to log in again.
			if(TextUtils.isEmpty(passportId) || TextUtils.isEmpty(password)
					|| TextUtils.isEmpty(mobileNumber))
			{
				NNLog.e("NN_api", "bind mobile, args is wrong!");
				StatusInfo statusInfo=new StatusInfo();
				statusInfo.result=0;
				statusInfo.msg = "bind mobile, args is wrong!";
				if(activity!=null)
				{
					SysUtile.notifyUiHideWaiting(activity, "绑定失败，请重新登录!");
				}
				return;
			}
			NNLog.d("NN_api", "prepare to bind email,passportId:"+passportId+
					",passportType:"+passportType+",mobileNumber:"+mobileNumber);
			SysUtile.getTaskExcutor().execute(new Runnable(){

				@Override
				public void run() {
					
					// Binding stores nothing locally. Only the result text is shown: result 0
					// means failure with the server message, and any other value means success.
					StatusInfo statusInfo=AccounToServer.bindMobile(passportId,
							password,passportType,mobileNumber);
					if(statusInfo==null)
					{
						statusInfo=new StatusInfo();
						statusInfo.result=0;
						statusInfo.msg="Failed to bind email,net exception!";
						if(activity!=null)
						{
							String resultStr="绑定失败:网络错误";
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
					else
					{
						NNLog.d("NN_api", "fininsh bind email,result:"+statusInfo);
						if(activity!=null){
							String resultStr="绑定成功!";
							if(statusInfo.result==0)
							{
								resultStr="绑定失败:"+statusInfo.msg;
							}
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
				}});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to bind email,e:"+e.toString());
			e.printStackTrace();
			StatusInfo statusInfo=new StatusInfo();
			statusInfo.result=0;
			statusInfo.msg="Failed to bind email,e:"+e.toString();
			if(activity!=null)
			{
				SysUtile.notifyUiHideWaiting(activity, "绑定失败!!");
			}
		}
	}
	
	/******************** 用户反馈相关的接口start ************************/
	
	/**
	 * 添加用户问题反馈
	 */
	public static void addFeedBack(FeedbackInfo feedbackInfo,UiActivity activity)
	{
		try {
			NNLog.d("NN_api", "begin to add feedback,feedbackInfo:"+feedbackInfo);
			// Feedback is sent as given, with no checks. A null reply or result 0 shows a failure
			// text on the activity.
			SysUtile.getTaskExcutor().execute(new Runnable(){
				@Override
				public void run() {
					StatusInfo statusInfo=FeedbackToServer.addFeedback(feedbackInfo);
					if(statusInfo==null)
					{
						statusInfo=new StatusInfo();
						statusInfo.result=0;
						statusInfo.msg="Failed to add feedback,net exception!";
						if(activity!=null)
						{
							String resultStr="提交失败:网络错误";
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
					else
					{
						NNLog.d("NN_api", "fininsh add feedback,result:"+statusInfo);
						if(activity!=null){
							String resultStr="提交成功!";
							if(statusInfo.result==0)
							{
								resultStr="提交失败:"+statusInfo.msg;
							}
							else
							{
								// On success the activity gets addFeedbackOK, and page 1 of the
								// current account's feedback is requested again through
								// getMyFeedback. That runs as a separate executor task.
								activity.myUiHandler.
									sendEmptyMessage(UiActivity.addFeedbackOK);
								//在添加成功后再重新获取用户数据
								getMyFeedback(AccountUtile.getAcountName(context), 1, activity);
							}
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
				}});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to add feedback,e:"+e.toString());
			e.printStackTrace();
			StatusInfo statusInfo=new StatusInfo();
			statusInfo.result=0;
			statusInfo.msg="Failed to add feedback,e:"+e.toString();
			if(activity!=null)
			{
				SysUtile.notifyUiHideWaiting(activity, "提交失败:网络错误");
			}
		}
	}
	
	/**
	 * 添加充值订单用户问题反馈
	 */
	public static void addOrderFeedBack(PayRecordInfo feedbackInfo,UiActivity activity,String phone,String bugContent,int bugType)
	{
		try {
			NNLog.d("NN_api", "begin to add order feedback,feedbackInfo:"+feedbackInfo);
			SysUtile.getTaskExcutor().execute(new Runnable(){
				@Override
				public void run() {
					// Same flow as addFeedBack, but the pay record, phone, description and type go
					// to FeedbackToServer.addOrderFeedback.
					StatusInfo statusInfo=FeedbackToServer.addOrderFeedback(feedbackInfo,phone,bugContent,bugType);
					if(statusInfo==null)
					{
						statusInfo=new StatusInfo();
						statusInfo.result=0;
						statusInfo.msg="Failed to add feedback,net exception!";
						if(activity!=null)
						{
							String resultStr="提交失败:网络错误";
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
					else
					{
						NNLog.d("NN_api", "fininsh add order feedback,result:"+statusInfo);
						if(activity!=null){
							String resultStr="提交成功!";
							if(statusInfo.result==0)
							{
								resultStr="提交失败:"+statusInfo.msg;
							}
							else
							{
								activity.myUiHandler.
									sendEmptyMessage(UiActivity.addFeedbackOK);
								//在添加成功后再重新获取用户数据
								getMyFeedback(AccountUtile.getAcountName(context), 1, activity);
							}
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
				}});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to add order feedback,e:"+e.toString());
			e.printStackTrace();
			StatusInfo statusInfo=new StatusInfo();
			statusInfo.result=0;
			statusInfo.msg="Failed to add order feedback,e:"+e.toString();
			if(activity!=null)
			{
				SysUtile.notifyUiHideWaiting(activity, "提交失败:网络错误");
			}
		}
	}
	
	/**
	 * 当前用户的反馈信息列表
	 */
	public static void getMyFeedback(final String passportName,final int pageNo,UiActivity activity)
	{
		try {
			SysUtile.getTaskExcutor().execute(new Runnable(){
				@Override
				public void run() {
					List<GetFeedbackResult> getFeedbackResult = 
							FeedbackToServer.getMyFeedback(passportName, pageNo);
					// A null or empty list shows one combined message for a network error or no
					// feedback, and nothing is sent to the handler.
					if(getFeedbackResult == null || getFeedbackResult.size()<=0)
					{
						if(activity!=null)
						{
							SysUtile.notifyUiHideWaiting(activity, "网络错误或者您没有提交过问题。");
						}
					}
					else
					{
						NNLog.d("NN_api", "fininsh serach feedback,result:"+getFeedbackResult);
						if(activity!=null){
							String resultStr=null;
							// Only the first entry's result is checked. When it is 0 the message
							// is shown but the list is still sent to the handler; otherwise null
							// is passed as the text.
							if(getFeedbackResult.get(0).result==0)
							{
								resultStr="网络错误或者您没有提交过问题。";
							}
							SysUtile.notifyUiHideWaiting(activity, resultStr);
							
							Message msg = new Message();
							msg.what=UiActivity.showBugListView;
							Bundle data = new Bundle();
							// The list is stored in the Bundle as a Serializable. The cast works
							// only if FeedbackToServer returns a list type that implements
							// Serializable.
							data.putSerializable("record", (Serializable) getFeedbackResult);
							msg.setData(data);
							activity.myUiHandler.sendMessage(msg);
						}
					}
				}});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to serach feedback,e:"+e.toString());
			e.printStackTrace();
			GetFeedbackResult getFeedbackResult=new GetFeedbackResult();
			getFeedbackResult.result=0;
			if(activity!=null)
			{
				SysUtile.notifyUiHideWaiting(activity, "网络错误或者您没有提交过问题。");
			}
		}
	}
	
	/******************** 用户反馈相关的接口end *************************/
	
	/******************** 获取支付信息相关的接口start ************************/
	
	/**
	 * 获取指定玩家的支付记录
	 * @param passportName			玩家名
	 * @param startTime				开始时间戳
	 * @param endTime				结束时间戳
	 * @param type					记录类型
	 * @param queryPageNum			查询的页号
	 * @param activity				回调接口
	 */
	static void getPayRecord(final String passportName,final String startTime,
			final String endTime,final int type,
			final int queryPageNum,final UiActivity activity)
	{
		try {
			SysUtile.getTaskExcutor().execute(new Runnable(){
				@Override
				public void run() {
					// The record query runs with the caller's time range, type and page. A null
					// reply, or any result other than 1, shows the no-record message.
					PayRecordResult payRecordResult=PayToServer.getPayRecord(
							passportName, startTime, endTime,type,queryPageNum);
					if(payRecordResult==null)
					{
						payRecordResult=new PayRecordResult();
						payRecordResult.result=0;
						payRecordResult.failedReason="Failed to get pay record,net exception!";
						if(activity!=null)
						{
							SysUtile.notifyUiHideWaiting(activity, "网络错误或者没有支付记录。");
						}
					}
					else
					{
						NNLog.d("NN_api", "fininsh to get pay record,result:"+payRecordResult);
						
						if(payRecordResult.result!=1 && activity!=null)
						{
							SysUtile.notifyUiHideWaiting(activity, "网络错误或者没有支付记录。");
						}
						else if(activity!=null){
							Message msg = new Message();
							msg.what=UiActivity.showPayRecordView;
							Bundle data = new Bundle();
							// The record type is sent along with the result so the
							// showPayRecordView handler knows which kind of record it got.
							data.putInt("type",type);
							data.putSerializable("record", payRecordResult);
							msg.setData(data);
							activity.myUiHandler.sendMessage(msg);
						}
					}
				}});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to get pay record,e:"+e.toString());
			e.printStackTrace();
			PayRecordResult payRecordResult=new PayRecordResult();
			payRecordResult.result=0;
			payRecordResult.failedReason="Failed to get pay record,e:"+e.toString();
			if(activity!=null)
			{
				SysUtile.notifyUiHideWaiting(activity, "网络错误或者没有支付记录。");
			}
		}
	}
	/******************** 获取支付信息相关的接口end *************************/
	
	/**
	 * 找回密码
	 * @param email				用户邮箱
	 * @param passportName		用户名
	 * @param activity			回调接口
	 */
	public static void getBackPassowrd(final String email,final String passportName,
			UiActivity activity)
	{
		try {
			NNLog.d("NN_api", "begin to getback password by email,email:"+email+",passportId:"+passportName);
			SysUtile.getTaskExcutor().execute(new Runnable(){

				@Override
				public void run() {
					
					// No input checks are made. Both email and passportName go straight to
					// AccounToServer, and a null reply is shown as a network failure.
					StatusInfo statusInfo=AccounToServer.getBackPassowrd(email, passportName);
					if(statusInfo==null)
					{
						statusInfo=new StatusInfo();
						statusInfo.result=0;
						statusInfo.msg="Failed getback password by email,net exception!";
						if(activity!=null)
						{
							String resultStr="找回失败:网络错误";
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
					else
					{
						NNLog.d("NN_api", "fininsh to getback password by email,result:"+statusInfo);
						if(activity!=null){
							String resultStr="找回成功!账号信息已发送至您的安全邮箱！";
							// Result 0 shows the server message; any other result shows the text
							// saying the account details were sent to the security email.
							if(statusInfo.result==0)
							{
								resultStr="找回失败:"+statusInfo.msg;
							}
							SysUtile.notifyUiHideWaiting(activity, resultStr);
						}
					}
				}});
		} catch (Exception e) {
			NNLog.e("NN_net","Failed to getback password by email,e:"+e.toString());
			e.printStackTrace();
			StatusInfo statusInfo=new StatusInfo();
			statusInfo.result=0;
			statusInfo.msg="Failed to getback password by email,e:"+e.toString();
			if(activity!=null)
			{
				SysUtile.notifyUiHideWaiting(activity, "找回失败:网络错误");
			}
		}
	}
	
	
	/**
	 * 验证认证码
	 * @param authCode
	 * @param activity
	 */
	public static void verifyAuthCode(final String authCode,final UiActivity activity)
	{
		try {
			// An empty code shows the error text on the activity and returns.
			// onVerifyAuthCodeFinish is not called in this case.
			if(authCode==null || authCode.equals("") )
			{
				NNLog.e("NN_api", "verifyAuthCode, args is wrong!");
				StatusInfo result=new StatusInfo();
				result.result=0;
				result.msg="verifyAuthCode, args is wrong!";
				SysUtile.notifyUiHideWaiting(activity, result.msg);
				return;
			}
			SysUtile.getTaskExcutor().execute(new Runnable(){

				@Override
				public void run() {
					StatusInfo result=AccounToServer.verifyAuthCode(authCode);
					if(result==null)
					{
						result=new StatusInfo();
						result.result=0;
						result.msg="Failed to verify auth code,net exception!";
						if(activity!=null)
						{
							SysUtile.notifyUiHideWaiting(activity, "网络错误！");
						}
					}
					else
					{
						NNLog.d("NN_api", "fininsh to verify auth code,result:"+result);
						if(activity!=null)
						{
							// Result 1 hides the waiting view, stores the verification as done
							// with setVerifyDone(1) and closes the activity. Any other result
							// shows the server message.
							if(result.result==1)
							{
								SysUtile.notifyUiHideWaiting(activity, null);
								AccountUtile.setVerifyDone(activity, 1);
								activity.finish();
							}
							else
							{
								SysUtile.notifyUiHideWaiting(activity, result.msg);
							}
						}
					}
					// Inside the task the callback always runs with a non-null result, built
					// locally when the server returned null. It runs whether or not an activity
					// was given.
					apiCallBack.onVerifyAuthCodeFinish(result);
				}});
			
		} catch (Exception e) {
			NNLog.e("NN_api","verify auth code failed! exception:"+e.toString());
			e.printStackTrace();
			StatusInfo result=new StatusInfo();
			result.result=0;
			result.msg="Failed to verify auth code,net exception!";
			if(activity!=null)
			{
				SysUtile.notifyUiHideWaiting(activity, "网络错误!!");
			}
		}
	}
}
