/*
 * onCreate starts the SDK with fixed app settings and the channel from getChannelID, then listens
 * for connectivity broadcasts. The public methods forward Unity requests to the API class,
 * checking isLogined before payment and the profile view and calling tellPlayer otherwise.
 * UnityInitOk completes the init handshake with U3DApiCallback by marking Unity ready and
 * replaying the stored SDK result. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.velnefen;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.duoku.platform.DkPlatform;
import com.jaltanex.api.API;
import com.jaltanex.api.modules.pay.beans.PayInfo;

public class U3DMainActivity extends LoadSo{

	BroadcastReceiver netReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(logTag,"onCreate++++++++++++++++++++");
		int appId ;
		String ua;
		int appChannelID;
		int broadcasterId;

		appId = 3;
		ua = "aht";
		broadcasterId = 1;
		appChannelID = getChannelID();
		
		// Runs before super.onCreate, so the callback is registered first; instance is assigned
		// only after super returns.
		API.initApi(this, this.myApiCallback, appId, ua, appChannelID,broadcasterId);
		super.onCreate(savedInstanceState);
		instance = this;
		
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		netReceiver = new BroadcastReceiver()
		{
			public void onReceive(Context context,Intent intent)
			{
				boolean isConn = false;
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				// a device may lack a given network type, in which case no info is returned
				NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		        NetworkInfo.State state = wifiInfo != null ? wifiInfo.getState() : null;
		        isConn = NetworkInfo.State.CONNECTED == state;
		        // Mobile data is checked only when Wi-Fi is not connected; either one connected
		        // counts as online.
		        if(!isConn)
		        {
		        	NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		        	state = mobileInfo != null ? mobileInfo.getState() : null;
		        	isConn = NetworkInfo.State.CONNECTED == state;
		        }
		        if(!isConn)
		        {
		        	Toast.makeText(U3DMainActivity.this, "您的网络连接已中断，请重新登录游戏", Toast.LENGTH_LONG).show();
			        // The toast appears on every disconnect, but Unity is told only when logged
			        // in.
			        if(isLogined)
			        {
			        	myApiCallback.onMobileNetDiss();
			        }
		        }
		        
			}
		};
		
		registerReceiver(netReceiver, filter);
		
	}
	
	public void InitApi(int appId,String ua,int channelId,int broadcasterId)
	{
		// The arguments are only logged; the SDK keeps the values passed in onCreate.
		Log.d("logTag", "InitApi"+appId+"\t"+ua+"\t"+channelId+"\t"+broadcasterId);

		UnityInitOk();

	}
	public void LoginUI()
	{
		Log.d(logTag, "login...");
		API.loginUI(instance);
	}
	public  void SetGameInfoWhenLoginDone(String serverId,String roleName,String roleLevl,String roleId,String serverName
			)
	{
		Log.d(logTag, "SetGameInfoWhenLoginDone..."+serverId+"\t"+roleName);
		// Only serverId and roleName reach the SDK; roleLevl, roleId and serverName are unused.
		API.setGameInfoWhenLoginDone(serverId, roleName);

	}
	
	public void OpenPayUI(int roleId,String nnUid,String roleName,String serverId,String serverName,String token,int payId,int payType, String payChannelId,int price,String desc)
	{
		// Price 600 becomes amount "600"; the caller's payType goes into type while
		// payInfo.payType is fixed at 1, token is null and payId is TO_GAME, so the token, payId,
		// payChannelId and desc arguments are unused.
		if (isLogined){
			Log.d(logTag, "pay..."+price);
			PayInfo payInfo = new PayInfo();
			payInfo.roleId = roleId;
			payInfo.nnUid = nnUid;
			payInfo.roleName = roleName;
			payInfo.serverId = serverId;
			payInfo.serverName = serverName;
			payInfo.token = null;
			payInfo.payId = PayInfo.TO_GAME;
			payInfo.payType = 1;
			payInfo.amount = String.valueOf(price);
			payInfo.type = payType;
			
			API.payUI(this, payInfo);
		}
		else
			tellPlayer("请先登陆");
	}
	
	public void OpenProfileView()
	{
		if (isLogined) {
			Log.d(logTag, "gameCenter...");
			API.gameCenterUI(instance);
		} else
			tellPlayer("请先登陆");

	}
	
	/**
	 * Unity calls this from its own thread, so the dialog is built and shown on the UI thread.
	 */
	public void OnBackKeyDown()
	{
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(U3DMainActivity.this);
				builder.setMessage("确定要退出游戏？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DkPlatform.destroy(U3DMainActivity.this);
						dialog.dismiss();
						
						
						finish();

					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}

	
	protected void onDestroy() {
		super.onDestroy();
		// netReceiver is only set in onCreate; the check skips unregistering when it was never
		// created.
		if(netReceiver != null)
		{
			unregisterReceiver(netReceiver);
		}
	}
	
	public void UnityInitOk()
	{
		// Setting the flag first makes any later onSdkInited forward straight to Unity; the replay
		// covers a result that arrived earlier.
		this.myApiCallback.isUnityInitOk = true;
		myApiCallback.onSdkInited(myApiCallback.state,myApiCallback.msg);
	}
	
	public void U3DGameTips(String msg)
	{
		tellPlayer(msg);
	}
}
