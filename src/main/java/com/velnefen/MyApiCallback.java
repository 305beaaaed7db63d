/*
 * Turns SDK callbacks into toasts by posting Messages, with what set to updateInfo and an "info"
 * string, to MainActivity's static handler, and sets MainActivity.isLogined when login succeeds.
 * Methods with empty bodies ignore their events.
 */
package com.velnefen;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.jaltanex.api.API;
import com.jaltanex.api.ApiCallBack;
import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.pay.beans.PayResult;
import com.jaltanex.api.net.StatusInfo;

public class MyApiCallback implements ApiCallBack {


	@Override
	public void onSdkInited(boolean state,String msg) {
		Log.e("Tobin", "onSdkInited:"+state+",msg:"+msg);
	}

	@Override
	public void onLoginFinish(LoginResult loginResult) {
		Log.e("Tobin", "onLoginFinish,loginResult:"+loginResult);
		
		Message msg = new Message();
		msg.what = MainActivity.updateInfo;
		Bundle b = new Bundle();
		// A result of 1 is success; any other value is a failure and leaves isLogined unchanged.
		if (loginResult.result==1){
			b.putString("info", "登录成功。");			
			MainActivity.isLogined= true;
		}else{
			b.putString("info", "登录失败： "+ loginResult.msg);
		}
		msg.setData(b);
		MainActivity.myUiHandler.sendMessage(msg);
		
	}

	@Override
	public void onLoginOut() {
		
	}

	@Override
	public void onVerifyAuthCodeFinish(StatusInfo statusInfo) {
		
	}

	@Override
	public void onCheckedNewVersion(UpdateClientResult updateClientResult) {
		Log.e("Tobin", "onCheckedNewVersion:"+updateClientResult.toString());
		
		String info = "检测成功";
		// Only a result of 0 swaps in failedReason; every other value keeps the success text.
		if (updateClientResult.result == 0){
			info = updateClientResult.failedReason;
		}
		
		Message msg = new Message();
		msg.what = MainActivity.updateInfo;
		Bundle b = new Bundle();
		b.putString("info", info);
		msg.setData(b);
		MainActivity.myUiHandler.sendMessage(msg);
		
		// Called after the Message is posted, whatever the result.
		API.setUpgradStatus(2);
	}

	@Override
	public void onPayDone(PayResult payResult) {
		
	}

	@Override
	public void onGetOrderId(String orderId,String type) {
		Log.e("Tobin", "onGetOrderId,orderId:"+orderId + "type:"+type);
		
	}

}
