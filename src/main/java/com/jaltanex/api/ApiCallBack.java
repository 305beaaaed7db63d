/*
 * Declares the callbacks through which results reach the game: SDK init state with a message,
 * login and logout, auth-code check, version check, payment end, and an order id with its type.
 */
package com.jaltanex.api;

import com.jaltanex.api.modules.loginAndReg.beans.LoginResult;
import com.jaltanex.api.modules.loginAndReg.beans.UpdateClientResult;
import com.jaltanex.api.modules.pay.beans.PayResult;
import com.jaltanex.api.net.StatusInfo;

/**
 * What the SDK reports to the game.
 */
public interface ApiCallBack {
	void onSdkInited(boolean state, String msg);

	void onLoginFinish(LoginResult loginResult);

	void onLoginOut();

	void onVerifyAuthCodeFinish(StatusInfo statusInfo);

	void onCheckedNewVersion(UpdateClientResult updateClientResult);

	void onPayDone(PayResult payResult);

	void onGetOrderId(String orderId, String type);
}
