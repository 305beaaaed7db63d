/*
 * Shared helpers. They look up resource ids by name in the app's own package (0 when there is no
 * match, as Resources.getIdentifier returns), run tasks on new threads, post hide-waiting and
 * toast messages to a UiActivity's handler, and format the current time in GMT+8.
 */
package com.jaltanex.api.utiles;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.jaltanex.api.UiActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Executor;

public class SysUtile {

	public static int get_R_String(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int get_R_Layout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int get_R_id(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int get_R_Drawable(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** Each task gets a fresh thread. */
	public static Executor getTaskExcutor() {
		// A new Executor is made on each call, with no queue or limit, so tasks run at once and in
		// parallel; callers that need order must lock themselves, as MessageQueue does.
		return new Executor() {
			@Override
			public void execute(Runnable task) {
				new Thread(task).start();
			}
		};
	}

	/** Closes the activity's waiting dialog, then shows msg (if any) as a toast. */
	public static void notifyUiHideWaiting(UiActivity activity, String msg) {
		activity.myUiHandler.sendEmptyMessage(UiActivity.unLoading);
		// Both messages go to the same handler in sequence, so the dialog is closed before the
		// toast is shown.
		Message message = activity.myUiHandler.obtainMessage(UiActivity.showToast);
		Bundle data = new Bundle();
		data.putString("str", msg);
		message.setData(data);
		activity.myUiHandler.sendMessage(message);
	}

	public static String getGMT8Time() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The fixed GMT+8 zone makes the string independent of the device's zone. A new formatter
		// on each call means no SimpleDateFormat is shared between threads.
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return format.format(new Date());
	}
}
