/*
 * Robolectric tests of paying: getting an order number and passing it to the platform pay center,
 * stopping when no number comes back, the login gate, and the web pay page opened directly as a
 * UiActivity. Checks use the pay center's intent extras, Unity messages, recorded server requests,
 * statistics events and the NN_net log.
 */
package com.velnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.duoku.platform.ui.DKPaycenterActivity;
import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.pay.beans.PayInfo;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay: the order number, the pay center, and the web pay page. */
public class PayTest extends AppTestBase {

	@Test
	public void payGetsAnOrderAndOpensThePayCenter() throws Exception {
		U3DMainActivity main = loggedIn("payer1");
		// The game info set here supplies server id s1, which the 401 and 403 statistics requests
		// must carry.
		main.SetGameInfoWhenLoginDone("s1", "hero", "10", "7", "server1");
		main.OpenPayUI(7, "uid7", "hero", "s1", "server1", "token", 1, 2, "ch", 600, "gems");
		waitFor(() -> unityGot("GetOrderId"));
		DKPaycenterActivity payCenter = next();
		Bundle order = payCenter.getIntent().getExtras();
		assertEquals("600", order.getString("cp_amount"));
		// The currency name in the pay center is 元宝, although "gems" is passed in.
		assertEquals("元宝", order.getString("cp_gamebi_name"));
		String sent = unity().get(unity().size() - 1);
		assertEquals("GetOrderId: " + order.getString("cp_order_id") + ",2", sent);
		click(payCenter, "确定");
		waitFor(() -> events().containsAll(Arrays.asList("400", "401", "402", "403")));
		// Events are matched to logger requests by index, so both lists must be in the same order.
		assertEquals("s1", server.requests("logger").get(events().indexOf("401")).get("serverId"));
		assertEquals("s1", server.requests("logger").get(events().indexOf("403")).get("serverId"));
		assertEquals("payer1", server.requests("order").get(0).get("userName"));
	}

	@Test
	public void noOrderNumberMeansNoPayCenter() throws Exception {
		U3DMainActivity main = loggedIn("payer2");
		// With both the sdk host and the fall-back IP refused, no order number comes back and
		// Unity gets null.
		server.refuse("sdk.platform.example", "203.0.113.10");
		click(main, "充值");
		waitFor(() -> unityGot("GetOrderId: null,1"));
		// Gives a late pay center time to start before checking that none did.
		Thread.sleep(200);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void payNeedsALogin() throws Exception {
		U3DMainActivity main = launch();
		fromUnity(() -> main.OpenPayUI(7, "uid7", "hero", "s1", "server1", "token", 1, 2, "ch", 600, "gems"));
		assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
		click(main, "充值");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// Neither refused path may have asked the server for an order.
		assertTrue(server.requests("order").isEmpty());
	}

	@Test
	public void payPagePostsTheFormWhileWaiting() throws Exception {
		launch();
		PayInfo info = new PayInfo();
		info.serverId = "s9";
		info.roleName = "mage";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiActivity.class);
		// UI extra 2 together with a PayInfo opens the web pay page directly, without the main
		// flow.
		intent.putExtra("UI", 2).putExtra("payInfo", info);
		UiActivity page = Robolectric.buildActivity(UiActivity.class, intent).setup().get();
		assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
		String posted = ShadowLog.getLogsForTag("NN_net").get(0).msg;
		// The posted URL carries the PayInfo's serverId and roleName as query parameters.
		assertTrue(posted, posted.startsWith("web view url:https://pay.platform.example/fee?appId=3&serverId=s9&"));
		assertTrue(posted, posted.contains("&roleName=mage&"));
	}
}
