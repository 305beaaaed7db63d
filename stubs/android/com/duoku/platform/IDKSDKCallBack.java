package com.duoku.platform;

/**
 * Stand-in for the sign-in and pay SDK's callback: each answer is a JSON text with "state_code".
 */
public interface IDKSDKCallBack {
	void onResponse(String json);
}
