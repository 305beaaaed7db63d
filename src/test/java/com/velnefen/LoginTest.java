/*
 * Robolectric tests of the platform login and its failures, switching accounts, logout, and the
 * back-key exit dialog with cleanup on destroy. Results are read from the messages that reached
 * Unity, from toasts, from the login flags and from statistics events at the server.
 */
package com.velnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.duoku.platform.ui.DKContainerActivity;
import com.jaltanex.api.API;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Platform login, relogin, logout and exit. */
public class LoginTest extends AppTestBase {

	@Test
	public void loginReachesUnityWithTheToken() throws Exception {
		loggedIn("player1");
		waitFor(() -> unityGot("AddLoginListenerComp"));
		String token = unity().get(unity().size() - 1).substring("AddLoginListenerComp: ".length());
		assertEquals(32, token.length());
		assertEquals("登录成功。", ShadowToast.getTextOfLatestToast());
		assertTrue(API.isLogined);
		// Login must also report these four statistics events, in any order.
		waitFor(() -> events().containsAll(java.util.Arrays.asList("600", "601", "300", "301")));
	}

	@Test
	public void cancelOrRefusalIsALoginError() throws Exception {
		U3DMainActivity main = launch();
		click(main, "登录");
		// Cancelling the platform form reaches Unity at once as a login error carrying the cancel
		// message.
		click(next(), "取消");
		assertTrue(unityGot("AddLoginListenerError: 登陆失败登录失败，请重试。"));
		// With the sdk host refused, OK on the form leads to the net exception error instead of a
		// login.
		server.refuse("sdk.platform.example");
		main.LoginUI();
		Activity form = next();
		find(form.getWindow().getDecorView(), android.widget.EditText.class, null).setText("player2");
		click(form, "确定");
		waitFor(() -> unityGot("AddLoginListenerError: 登陆失败Failed to login,net exception!"));
		assertFalse(MainActivity.isLogined);
	}

	@Test
	public void reloginNeedsALoginThenLogsOutAndOpensTheForm() throws Exception {
		U3DMainActivity main = launch();
		click(main, "切换账号");
		// Before any login, switching account only toasts.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		main = loggedIn("player3");
		click(main, "切换账号");
		// After login, switching account first logs out, as Unity's LogOut message shows, and then
		// opens the platform form page.
		assertTrue(unityGot("LogOut: logout"));
		Activity form = next();
		assertTrue(form instanceof DKContainerActivity);
	}

	@Test
	public void logoutGameTellsUnity() throws Exception {
		loggedIn("player4").logoutGame();
		assertTrue(unityGot("LogOut: logout"));
	}

	@Test
	public void backAsksBeforeExitingAndDestroyCleansUp() throws Exception {
		U3DMainActivity main = loggedIn("player5");
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏？", shadowOf(dialog).getMessage());
		// The negative button keeps the game running. Then the Unity-side back entry must raise a
		// new dialog, not the old one.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(main.isFinishing());
		main.OnBackKeyDown();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> main.isFinishing());
		// Destroying clears the login flag and leaves no receiver registered for connectivity
		// changes.
		main.onDestroy();
		assertFalse(MainActivity.isLogined);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
	}
}
