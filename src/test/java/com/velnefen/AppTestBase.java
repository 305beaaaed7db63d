package com.velnefen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltanex.api.API;
import com.jaltanex.api.Constants;
import com.jaltanex.api.statistics.DBUtils;
import com.jaltanex.server.PlatformServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Runs the app as Android would, with the platform server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String AUTH_CODE = "AC2026";
	protected PlatformServer server;

	@Before
	public void startFresh() throws Exception {
		server = PlatformServer.start(Integer.getInteger("platform.port"), AUTH_CODE);
		server.reset();
		ShadowLog.stream = System.out;
		API.mMQ = null;
		API.isLogined = false;
		MainActivity.isLogined = false;
		Constants.serverId = null;
		Constants.isNeedAuthCode = false;
		Field db = DBUtils.class.getDeclaredField("instance");
		db.setAccessible(true);
		db.set(null, null);
		Field receiver = API.class.getDeclaredField("mNotificationCenter");
		receiver.setAccessible(true);
		receiver.set(null, null);
	}

	protected U3DMainActivity launch() {
		return Robolectric.buildActivity(U3DMainActivity.class).setup().get();
	}

	/** Runs the main looper until the condition holds (work on the SDK's own threads included). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}

	/** Makes a call as Unity does, from its own thread, which has no looper. */
	protected static void fromUnity(Runnable call) throws Exception {
		Thread unity = new Thread(call);
		unity.start();
		unity.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages that reached Unity, as "method: arg". */
	protected static List<String> unity() {
		List<String> sent = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			sent.add(item.msg.substring("PlatformCallback.".length()));
		}
		return sent;
	}

	protected static boolean unityGot(String message) {
		for (String sent : unity()) {
			if (sent.startsWith(message)) {
				return true;
			}
		}
		return false;
	}

	/** The event ids of the statistics the server received. */
	protected List<String> events() {
		List<String> types = new ArrayList<String>();
		for (java.util.Map<String, String> log : server.requests("logger")) {
			types.add(log.get("type"));
		}
		return types;
	}

	/** Starts the activity that the app asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next() throws Exception {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The first view under root that shows text, or with text null the first of the given type. */
	protected static <T extends View> T find(View root, Class<T> type, String text) {
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static void click(Activity activity, String text) {
		find(activity.getWindow().getDecorView(), TextView.class, text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends View> T view(Activity activity, String idName) {
		return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
	}

	protected static void type(Activity activity, String idName, String text) {
		((EditText) view(activity, idName)).setText(text);
	}

	/** Logs the player in through the sign-in stand-in, as the demo Login button does. */
	protected U3DMainActivity loggedIn(String name) throws Exception {
		U3DMainActivity main = launch();
		main.LoginUI();
		Activity form = next();
		find(form.getWindow().getDecorView(), EditText.class, null).setText(name);
		click(form, "确定");
		waitFor(() -> MainActivity.isLogined);
		return main;
	}
}
