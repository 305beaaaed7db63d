package com.jaltanex.api.utiles;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class NNLog {
	private static boolean isDebug = true;

	/** Debug lines are written only by a debuggable build; errors always. */
	public static void init(Context context) {
		isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
