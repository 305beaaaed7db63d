package com.duoku.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform's sign-in and pay SDK (a sign-in and billing service, not rebuilt here).
 * invokeActivity starts the intent's stand-in page, which answers the callback with the JSON the
 * game parses; logout answers the suspend-window callback with state_code 2005.
 */
public class DkPlatform {
	static DkPlatformSettings settings;
	private static IDKSDKCallBack suspendWindowCallBack;
	private static IDKSDKCallBack pageCallBack;

	public static void init(Activity activity, DkPlatformSettings dkSettings) {
		settings = dkSettings;
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		suspendWindowCallBack = callBack;
	}

	public static void invokeActivity(Context context, Intent intent, IDKSDKCallBack callBack) {
		pageCallBack = callBack;
		context.startActivity(intent);
	}

	public static void doDKUserLogout() {
		if (suspendWindowCallBack != null) {
			suspendWindowCallBack.onResponse("{\"state_code\":2005}");
		}
	}

	public static void destroy(Context context) {
		pageCallBack = null;
	}

	/** A stand-in page answers the game and closes. */
	public static void answerPage(Activity page, int stateCode, String... keyValues) {
		JSONObject json = new JSONObject();
		try {
			json.put("state_code", stateCode);
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				json.put(keyValues[i], keyValues[i + 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IDKSDKCallBack callBack = pageCallBack;
		pageCallBack = null;
		page.finish();
		if (callBack != null) {
			callBack.onResponse(json.toString());
		}
	}
}
