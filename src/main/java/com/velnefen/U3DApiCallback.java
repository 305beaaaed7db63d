/*
 * Forwards SDK events to Unity through UnitySendMessage on the object PlatformCallback, choosing a
 * Comp or Error method from each result code, and for login, version and order events also runs
 * MyApiCallback's toast logic. Init waits on Unity: onSdkInited stores state and msg, and sends
 * them only once isUnityInitOk is true, which UnityInitOk in U3DMainActivity sets before replaying
 * the stored values.
 */
package com.velnefen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateResource;
import com.jaltanex.api.net.StatusInfo;
import com.unity3d.player.UnityPlayer;

public class U3DApiCallback extends MyApiCallback{
	/**
	 * Last values from onSdkInited, kept so UnityInitOk can replay them.
	 */
	public String msg;
	public boolean isUnityInitOk = false;
	public boolean state = false;
	/**
	 * Overrides the parent without the annotation; while Unity is not ready the values are only
	 * stored.
	 */
	public void onSdkInited(boolean state,String msg) {
		Log.d("Tobin", "onSdkInited:"+state+",msg:"+msg+"\t"+isUnityInitOk);
		this.msg = msg;
		this.state = state;
		if(isUnityInitOk)
		{
			InitOk(state,msg);
			
		}
	}
	
	void InitOk(boolean state,String msg)
	{
		if(state)
		{
			// msg is appended with no separator, so success with msg "ok" sends "init successok".
			UnityPlayer.UnitySendMessage("PlatformCallback", "InitListenerComp", "init success"+msg);
		}
		else
		{
			UnityPlayer.UnitySendMessage("PlatformCallback", "InitListenerError", "init fail"+msg);
		}
	}
	
	
	
	@Override
	public void onCheckedNewVersion(UpdateClientResult updateClientResult) {
		Log.i(U3DMainActivity.logTag_Update, "onCheckedNewVersion:"+updateClientResult.toString());
		if (updateClientResult.result == 0) {
			UnityPlayer.UnitySendMessage("PlatformCallback", "CheckVersionError", updateClientResult.failedReason);
		}else {
			// Only the first resource is used; a null or empty list is treated as up to date.
			if (updateClientResult.resUrl != null && updateClientResult.resUrl.size() > 0) {
				final UpdateResource res = updateClientResult.resUrl.get(0);
				((U3DMainActivity) U3DMainActivity.instance).updateURL = res.resUrl;
				((U3DMainActivity) U3DMainActivity.instance).md5 = res.MD5;
				final AlertDialog.Builder builder = new AlertDialog.Builder(U3DMainActivity.instance);
				builder.setMessage("有新的版本，是否现在更新？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						((U3DMainActivity) U3DMainActivity.instance).UpdateNewVersion();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Declining the update closes the activity.
						U3DMainActivity.instance.finish();
					}
				});
				// The dialog is shown on the UI thread, so this SDK thread goes on to the super call.
				U3DMainActivity.instance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						builder.create().show();
					}
				});
			}
			else {
				// The version is appended directly: version "1.2" sends 检测成功1.2.
				UnityPlayer.UnitySendMessage("PlatformCallback", "CheckVersionComp", "检测成功" + updateClientResult.version);
			}
		}
		
		// Runs for every result, so MyApiCallback still posts its toast and calls
		// setUpgradStatus(2).
		super.onCheckedNewVersion(updateClientResult);
	}
	
	@Override
	public void onLoginFinish(LoginResult loginResult) {
		
		// A result of 1 sends the tokenId; the super call afterwards is what sets isLogined, so
		// the flag changes only after Unity has been told.
		if (loginResult.result == 1){
			UnityPlayer.UnitySendMessage("PlatformCallback", "AddLoginListenerComp", loginResult.tokenId);
		}
		else
		{
			UnityPlayer.UnitySendMessage("PlatformCallback", "AddLoginListenerError", "登陆失败"+loginResult.msg);
		}
		
		super.onLoginFinish(loginResult);
	};
	
	
	public void onVerifyAuthCodeFinish(StatusInfo statusinfo)
	{
		Log.d("Tobin", "onVerifyAuthCodeFinish:"+statusinfo.result+",msg:"+statusinfo.msg);
		if (statusinfo.result==1){
			UnityPlayer.UnitySendMessage("PlatformCallback", "AddVerifyAuthCodeComp", statusinfo.tokenId);
		}
		else
		{
			UnityPlayer.UnitySendMessage("PlatformCallback", "AddVerifyAuthCodeError", "登陆失败"+statusinfo.msg);
		}
	}
	public void onLoginOut() {
		
		UnityPlayer.UnitySendMessage("PlatformCallback", "LogOut", "logout");
		
	}
	
	/**
	 * Not in the parent; U3DMainActivity's network receiver calls it when the connection drops
	 * while logged in.
	 */
	public void onMobileNetDiss()
	{
		UnityPlayer.UnitySendMessage("PlatformCallback", "MobileNetDisconnect", "");
	}
	
	
	@Override
	public void onGetOrderId(String orderId, String type) {
		// Joined with a comma: orderId "A7" and type "1" give "A7,1".
		String msg  = orderId + "," +type;
		UnityPlayer.UnitySendMessage("PlatformCallback", "GetOrderId", msg);
		super.onGetOrderId(orderId, type);
	}

	
	public void onDownloadFile(int curLength,int maxLength )
	{
		// Progress as "current,max": 512 of 2048 gives "512,2048".
		String info = curLength + "," + maxLength ;
		UnityPlayer.UnitySendMessage("PlatformCallback", "DownLoadFile", info);
	}
}
