/*
 * Drives the SDK's login, quick and manual registration, password recovery, phone binding,
 * password change and auth-code screens under Robolectric, against the platform server started by
 * AppTestBase. Each test launches the main activity first. It then builds a screen directly or
 * takes the activity the app started next, types into views found by id name, and waits for
 * toasts, Unity log lines or requests the server recorded. The private helpers build screens (page
 * chooses one through its UI extra), fill the registration form and read views.
 */
package com.velnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaltanex.api.Constants;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.activity.NN_login_activity;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;
import com.jaltanex.api.statistics.DBUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The SDK's own login screen and its account pages. */
public class AccountPagesTest extends AppTestBase {

	/**
	 * Registers two accounts, then uses the login screen with an empty password, a wrong password,
	 * a switch to the other account, an unticked remember box and finally the back button.
	 */
	@Test
	public void loginScreenChecksTheAccountRemembersThePasswordAndGoesBack() throws Exception {
		launch();
		register("erin1", "pw9999");
		register("alice1", "pw1111");
		NN_login_activity screen = loginScreen();
		// The account registered last, alice1, prefills the screen with its password, and the
		// remember box shows its ticked art.
		assertEquals("pw1111", text(screen, "nn_password"));
		CheckBox remember = view(screen, "nn_save_password");
		assertEquals(art(screen, "nnsdk_checkbox_yes"), shadowOf(remember).getButtonDrawableId());
		type(screen, "nn_password", "");
		press(screen, "nn_ok");
		// An empty password is refused on the device: a toast appears and no login request reaches
		// the server.
		assertEquals("账号/密码不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("login").isEmpty());
		type(screen, "nn_password", "wrong1");
		press(screen, "nn_ok");
		// A wrong password brings the server's refusal as a toast and a login error to Unity; the
		// screen stays open and the remembered name is still alice1.
		waitForToast("账号或密码错误");
		assertTrue(unityGot("AddLoginListenerError: 登陆失败账号或密码错误"));
		assertFalse(screen.isFinishing());
		assertEquals("alice1", AccountUtile.getAcountName(screen));
		type(screen, "nn_account", "erin1");
		type(screen, "nn_password", "pw9999");
		press(screen, "nn_ok");
		waitFor(() -> screen.isFinishing() && unityGot("AddLoginListenerComp"));
		NN_login_activity other = loginScreen();
		assertEquals("erin1", text(other, "nn_account"));
		assertEquals("pw9999", text(other, "nn_password"));
		// Unticking swaps the checkbox art, and after this login the next screen keeps the name
		// but leaves the password empty.
		press(other, "nn_save_password");
		CheckBox unticked = view(other, "nn_save_password");
		assertFalse(unticked.isChecked());
		assertEquals(art(other, "nnsdk_checkbox_no"), shadowOf(unticked).getButtonDrawableId());
		type(other, "nn_account", "alice1 ！-");
		// Of "alice1 ！-" the account field keeps only alice1.
		assertEquals("alice1", text(other, "nn_account"));
		type(other, "nn_password", "pw1111");
		press(other, "nn_ok");
		waitFor(() -> other.isFinishing());
		// Index 2 is the third login request: wrong1 was 0, erin1 was 1, and the empty-password
		// press sent none.
		Map<String, String> sent = server.requests("login").get(2);
		assertEquals("alice1", sent.get("passportName"));
		assertEquals("pw1111", sent.get("password"));
		NN_login_activity again = loginScreen();
		assertEquals("alice1", text(again, "nn_account"));
		assertEquals("", text(again, "nn_password"));
		press(again, "nn_back");
		// Back cancels the login: Unity gets the user-cancelled error and the screen closes.
		assertTrue(unityGot("AddLoginListenerError: 登陆失败用户取消"));
		assertTrue(again.isFinishing());
	}

	/**
	 * After the confirmation dialog, the server gets regType 1 with a generated lowercase
	 * alphanumeric name of at most 15 characters and a password.
	 */
	@Test
	public void quickRegistrationSavesANewAccountThatLogsIn() throws Exception {
		launch();
		ActivityController<NN_login_activity> controller = Robolectric.buildActivity(NN_login_activity.class).setup();
		NN_login_activity screen = controller.get();
		press(screen, "nn_auto_reg");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("快速注册将自动生成用户名及密码，注册成功后您可以直接修改密码，是否继续？", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("注册成功！");
		Map<String, String> reg = server.requests("register").get(0);
		String name = reg.get("passportName");
		String password = reg.get("password");
		assertEquals("1", reg.get("regType"));
		assertTrue(name + "/" + password, (name + password).matches("[a-z0-9]+") && name.length() <= 15);
		// The same account is saved in the local account table with its password, and its name is
		// written to the file at Constants.shareAccount.
		Cursor saved = DBUtils.getDataBaseInstance(screen).getReadableDatabase()
				.rawQuery("select password from account where name = ?", new String[] { name });
		assertTrue(saved.moveToFirst());
		assertEquals(password, saved.getString(0));
		saved.close();
		assertTrue(Files.readAllLines(Paths.get(Constants.shareAccount)).contains(name));
		click(next(), "确定");
		// Pausing and resuming the open login screen makes it show the new account, which then
		// logs in with one request.
		controller.pause().resume();
		assertEquals(name, text(screen, "nn_account"));
		assertEquals(password, text(screen, "nn_password"));
		press(screen, "nn_ok");
		waitFor(() -> screen.isFinishing() && unityGot("AddLoginListenerComp"));
		assertEquals(name, server.requests("login").get(0).get("passportName"));
	}

	/**
	 * Manual registration sends regType 0, remembers the name and opens the done page. A second
	 * form with mismatched passwords is stopped on the device; after the correction the server
	 * refuses the name as existing.
	 */
	@Test
	public void manualRegistrationMakesAnAccountOrShowsTheRefusal() throws Exception {
		launch();
		press(loginScreen(), "nn_manual_reg");
		UiActivity page = next();
		fillReg(page, "bob1", "pw2222", "pw2222");
		waitFor(() -> page.isFinishing() && ShadowToast.showedToast("注册成功！"));
		assertEquals("0", server.requests("register").get(0).get("regType"));
		assertEquals("bob1", AccountUtile.getAcountName(page));
		// UI_REG_DONE is the UI extra of the page started after a successful registration.
		assertEquals(UiActivity.UI_REG_DONE, next().getIntent().getIntExtra("UI", 0));
		UiActivity taken = page(10, false);
		fillReg(taken, "bob1", "pw3333", "pw3334");
		// The mismatch sends no request, so the two register requests counted at the end are
		// bob1's first form and the corrected retry.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(taken, "nn_re_password", "pw3333");
		press(taken, "nn_ok");
		waitForToast("账号已存在");
		assertFalse(taken.isFinishing());
		assertEquals(2, server.requests("register").size());
	}

	/**
	 * Works through the pages around one account: the done page showing its name and password,
	 * forgotten password, phone binding, password change, and then a login that only the new
	 * password passes.
	 */
	@Test
	public void accountPagesShowFindChangeAndBind() throws Exception {
		launch();
		UiActivity done = register("carol1", "pw4444");
		assertNotNull(find(done.getWindow().getDecorView(), TextView.class, "账号：carol1\n密码：pw4444"));
		click(done, "确定");
		assertTrue(done.isFinishing());
		press(loginScreen(), "nn_forget_passwrod");
		UiActivity getBack = next();
		// The forgotten-password page opens with the remembered name already filled in.
		assertEquals("carol1", text(getBack, "nn_account_et"));
		type(getBack, "nn_email_addr", "carol@mail.example");
		press(getBack, "nn_ok");
		waitForToast("找回成功!账号信息已发送至您的安全邮箱！");
		assertEquals("carol@mail.example", server.requests("getBackPassword").get(0).get("email"));
		// The page with UI 5 takes a phone number; the page with UI 4 and FillPsw true opens with
		// the current password filled in.
		UiActivity bind = page(5, false);
		type(bind, "nn_phone_et", "13800138000");
		press(bind, "nn_ok");
		waitForToast("绑定成功!");
		assertEquals("13800138000", server.requests("bindMobile").get(0).get("mobile"));
		UiActivity modify = page(4, true);
		assertEquals("pw4444", text(modify, "nn_current_password"));
		type(modify, "nn_new_password", "pw5555");
		type(modify, "nn_re_new_password", "pw5555");
		press(modify, "nn_modify");
		waitFor(() -> modify.isFinishing() && ShadowToast.showedToast("修改成功!"));
		NN_login_activity screen = loginScreen();
		// After the change the login screen holds the new password, and the server refuses the old
		// one.
		assertEquals("pw5555", text(screen, "nn_password"));
		type(screen, "nn_password", "pw4444");
		press(screen, "nn_ok");
		waitForToast("账号或密码错误");
		type(screen, "nn_password", "pw5555");
		press(screen, "nn_ok");
		waitFor(() -> screen.isFinishing() && unityGot("AddLoginListenerComp"));
		assertEquals(1, AccountUtile.getAccountLevel(screen));
	}

	/**
	 * With isNeedAuthCode set before launch, the login screen closes itself at once and the page
	 * with UI 11 opens in its place.
	 */
	@Test
	public void authCodePageOpensFirstAndTakesOnlyAHeldCode() throws Exception {
		Constants.isNeedAuthCode = true;
		launch();
		assertTrue(loginScreen().isFinishing());
		UiActivity verify = next();
		assertEquals(11, verify.getIntent().getIntExtra("UI", 0));
		type(verify, "nn_auth_code", "XX0000");
		press(verify, "nn_ok");
		// A code the server does not hold gives a toast and a verify error to Unity, and the page
		// stays open for another try.
		waitFor(() -> "认证码无效".equals(ShadowToast.getTextOfLatestToast())
				&& unityGot("AddVerifyAuthCodeError: 登陆失败认证码无效"));
		assertFalse(verify.isFinishing());
		type(verify, "nn_auth_code", AUTH_CODE);
		press(verify, "nn_ok");
		waitFor(() -> verify.isFinishing() && unityGot("AddVerifyAuthCodeComp"));
		// The last Unity message carries the token after its method prefix; it is expected to be
		// 32 characters long.
		String token = unity().get(unity().size() - 1).substring("AddVerifyAuthCodeComp: ".length());
		assertEquals(32, token.length());
		// Index 1 is the second verify request; the first one carried XX0000.
		assertEquals(AUTH_CODE, server.requests("verifyAuthCode").get(1).get("authCode"));
		// Once a code has been accepted, a new login screen no longer closes on start.
		assertFalse(loginScreen().isFinishing());
	}

	/**
	 * setup runs a new screen through create, start and resume, so each call reads the saved
	 * account afresh.
	 */
	private static NN_login_activity loginScreen() {
		return Robolectric.buildActivity(NN_login_activity.class).setup().get();
	}

	/**
	 * Opens UiActivity directly, with the UI extra that picks its page and the FillPsw flag.
	 */
	private static UiActivity page(int ui, boolean fillPsw) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiActivity.class);
		intent.putExtra("UI", ui).putExtra("FillPsw", fillPsw);
		return Robolectric.buildActivity(UiActivity.class, intent).setup().get();
	}

	private static void fillReg(UiActivity page, String name, String password, String again) {
		type(page, "nn_account", name);
		type(page, "nn_password", password);
		type(page, "nn_re_password", again);
		press(page, "nn_ok");
	}

	/** Makes the account through the manual registration page; returns the page showing it. */
	private static UiActivity register(String name, String password) throws Exception {
		UiActivity page = page(10, false);
		fillReg(page, name, password, password);
		// The page closes only when registration succeeds; a refusal leaves it open and waitFor
		// fails with a timeout.
		waitFor(() -> page.isFinishing());
		return next();
	}

	private static void press(Activity activity, String idName) {
		view(activity, idName).performClick();
	}

	private static String text(Activity activity, String idName) {
		return ((TextView) view(activity, idName)).getText().toString();
	}

	/**
	 * The drawable's resource id, compared with the art a checkbox's button is showing.
	 */
	private static int art(Activity activity, String name) {
		return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
	}

	private static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
