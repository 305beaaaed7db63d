/*
 * Covers the rest of the calls Unity makes into the main activity: the init result, game info
 * tagging statistics, in-game tips, network loss, and statistics delivery when hosts refuse
 * connections. Each test starts from AppTestBase's reset state, launches U3DMainActivity and
 * checks Unity log lines, toasts or the logger requests the server recorded.
 */
package com.velnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaltanex.api.API;
import com.jaltanex.api.Constants;
import com.jaltanex.api.statistics.DBUtils;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The rest of the Unity bridge, and statistics delivery. */
public class BridgeTest extends AppTestBase {

	/**
	 * A normal launch reports init success. With appId_DkDemo removed from the manifest metadata,
	 * no error is sent at launch; it is sent only after UnityInitOk and carries the
	 * NullPointerException.
	 */
	@Test
	public void initResultReachesUnityOnceItIsReady() throws Exception {
		launch().InitApi(3, "aht", 1001, 1);
		assertTrue(unityGot("InitListenerComp: init success"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.velnefen").applicationInfo.metaData.remove("appId_DkDemo");
		U3DMainActivity broken = launch();
		assertFalse(unityGot("InitListenerError"));
		broken.UnityInitOk();
		assertTrue(unityGot("InitListenerError: init failjava.lang.NullPointerException"));
	}

	@Test
	public void gameInfoTagsLaterStatistics() throws Exception {
		U3DMainActivity main = launch();
		// Game info set here tags later events: event 600 carries serverId s42, while event 100,
		// built at launch before the info was set, carries the string "null".
		main.SetGameInfoWhenLoginDone("s42", "hero", "10", "7", "server42");
		assertEquals("hero", Constants.roleName);
		main.LoginUI();
		waitFor(() -> events().contains("600"));
		assertEquals("s42", server.requests("logger").get(events().indexOf("600")).get("serverId"));
		assertEquals("null", server.requests("logger").get(events().indexOf("100")).get("serverId"));
	}

	@Test
	public void gameTipsShowAsToast() throws Exception {
		U3DMainActivity main = launch();
		// Called from a thread without a looper, as Unity does, the tip still appears as a toast.
		fromUnity(() -> main.U3DGameTips("背包已满"));
		assertEquals("背包已满", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void networkLossTellsThePlayerAndALoggedInGame() throws Exception {
		U3DMainActivity main = launch();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks both Wi-Fi and mobile as disconnected, so the broadcast finds no connection.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> "您的网络连接已中断，请重新登录游戏".equals(ShadowToast.getTextOfLatestToast()));
		// Before login only the player is told; once isLogined is set, the same broadcast also
		// reaches Unity.
		assertFalse(unityGot("MobileNetDisconnect"));
		MainActivity.isLogined = true;
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> unityGot("MobileNetDisconnect"));
	}

	@Test
	public void statisticsFallBackAndWaitForALaterTry() throws Exception {
		// With the main host refused, the first event arrives through the fallback address and
		// carries urlOrIP 2.
		server.refuse("sdk.platform.example");
		launch();
		waitFor(() -> events().contains("100"));
		assertEquals("203.0.113.10", server.requests("logger").get(0).get("host"));
		assertEquals("2", server.requests("logger").get(0).get("urlOrIP"));
		server.refuse("sdk.platform.example", "203.0.113.10");
		// With both refused, the event from setUpgradStatus(2) stays in the database with postTime
		// counted up. After mMQ is cleared and the app launched again, it is resent with a
		// postTime of at least 1.
		API.setUpgradStatus(2);
		DBUtils db = DBUtils.getDataBaseInstance(RuntimeEnvironment.getApplication());
		waitFor(() -> db.getStatistics().stream().anyMatch(info -> info.eventId == 502 && info.postTime > 0));
		server.refuse();
		API.mMQ = null;
		launch();
		waitFor(() -> events().contains("502"));
		Map<String, String> retried = server.requests("logger").get(events().indexOf("502"));
		assertTrue(Integer.parseInt(retried.get("postTime")) >= 1);
	}
}
