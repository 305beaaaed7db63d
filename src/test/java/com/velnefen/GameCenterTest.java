/*
 * Robolectric tests of the game center that U3DMainActivity opens as UiActivity pages. They cover
 * the login gate, the pay record list and its paid and unpaid filters, order feedback, customer
 * service questions and replies, the about-us page, back buttons and the account page. Each test
 * logs in under its own user name and stores the main activity in main, which center() and pay()
 * act on. Pages are reached by clicking labelled buttons and taking the started activity with
 * next(). What reached the server is checked through the parameter maps recorded for each action.
 */
package com.velnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltanex.api.UiActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Game center: pay records, order feedback, customer service, about us, account page. */
public class GameCenterTest extends AppTestBase {
	/**
	 * Set by each test before center() or pay() is used, since both call methods on it.
	 */
	private U3DMainActivity main;

	@Test
	public void gameCenterNeedsALoginAndClosesOnReturnAfterALogout() throws Exception {
		main = launch();
		// Called as Unity would call it, before any login: only a toast appears, spelled 登陆 here
		// but 登录 on the button path two lines down.
		fromUnity(() -> main.OpenProfileView());
		assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
		click(main, "游戏中心");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// Neither refusal may have queued an activity start.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		main = loggedIn("gc1");
		click(main, "游戏中心");
		assertNotNull(find(next().getWindow().getDecorView(), TextView.class, "充值记录"));
		// The center is opened again and given a full lifecycle from its start intent, so it can
		// be stopped, logged out under, and brought back. On return it must finish by itself.
		main.OpenProfileView();
		ActivityController<UiActivity> center = Robolectric.buildActivity(UiActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		center.pause().stop();
		main.logoutGame();
		center.restart().start().resume();
		assertTrue(center.get().isFinishing());
	}

	@Test
	public void payHistoryShowsThisUsersRecordsByStatus() throws Exception {
		main = loggedIn("gc2");
		UiActivity center = center();
		click(center, "充值记录");
		// With no orders yet the list request fails, and only this toast appears.
		waitFor(() -> "网络错误或者没有支付记录。".equals(ShadowToast.getTextOfLatestToast()));
		// Two orders are made and only the first is charged for 6, so the full list has one paid
		// row (row 0) and one unpaid row (row 1).
		String paid = pay();
		pay();
		server.charge(paid, "6");
		click(center, "充值记录");
		UiActivity page = next();
		assertEquals(2, rows(page, "nn_pay_record_list"));
		assertEquals("6元", cell(page, "nn_pay_record_list", 0, "nn_pay_amount"));
		assertEquals("已支付", cell(page, "nn_pay_record_list", 0, "nn_pay_status"));
		assertEquals("未支付", cell(page, "nn_pay_record_list", 1, "nn_pay_status"));
		// The 成功 filter sends a third charge request. The wait needs that request and the list
		// shrunk to its single paid row.
		click(page, "成功");
		waitFor(() -> server.requests("charge").size() == 3 && rows(page, "nn_pay_record_list") == 1);
		assertEquals("已支付", cell(page, "nn_pay_record_list", 0, "nn_pay_status"));
		click(page, "失败");
		waitFor(() -> "未支付".equals(cell(page, "nn_pay_record_list", 0, "nn_pay_status")));
		assertEquals(1, rows(page, "nn_pay_record_list"));
		List<Map<String, String>> asked = server.requests("charge");
		assertEquals("gc2", asked.get(3).get("passportName"));
		// The four charge requests are the empty first lookup and the full list (both 0), then the
		// 成功 (1) and 失败 (2) filters.
		assertEquals(Arrays.asList("0", "0", "1", "2"), Arrays.asList(asked.get(0).get("status"),
				asked.get(1).get("status"), asked.get(2).get("status"), asked.get(3).get("status")));
	}

	@Test
	public void orderFeedbackFromARecordReachesTheServer() throws Exception {
		main = loggedIn("gc3");
		String order = pay();
		click(center(), "充值记录");
		UiActivity page = next();
		((ViewGroup) view(page, "nn_pay_record_list")).getChildAt(0).performClick();
		assertTrue(((TextView) view(page, "nn_order_detail")).getText().toString().contains(order));
		// This category reaches the server as bugType 2, checked below.
		click(page, "充值失败");
		type(page, "nn_phone_et", "13800000000");
		type(page, "nn_order_content_et", "钱扣了没到账");
		click(page, "提交");
		// The submit answers later than the click, so the test waits for the toast before reading
		// the request.
		waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> sent = server.requests("orderFeedback").get(0);
		assertEquals(Arrays.asList("gc3", order, "13800000000", "钱扣了没到账", "2"), Arrays.asList(sent.get("passportName"),
				sent.get("orderId"), sent.get("phone"), sent.get("content"), sent.get("bugType")));
	}

	@Test
	public void customerServiceSendsAQuestionAndListsMineWithReplies() throws Exception {
		main = loggedIn("gc4");
		click(center(), "客服中心");
		UiActivity gm = next();
		click(gm, "我的问题");
		// With nothing submitted yet, the list lookup only gives this toast.
		waitFor(() -> "网络错误或者您没有提交过问题。".equals(ShadowToast.getTextOfLatestToast()));
		click(gm, "我要提问");
		click(gm, "游戏问题");
		type(gm, "nn_feedback_email_et", "p@mail.cn");
		type(gm, "nn_feedback_phone_et", "13800000000");
		type(gm, "nn_feedback_content_et", "卡在第三关");
		click(gm, "提交");
		// A successful submit also reloads my questions, so the wait needs the second myFeedback
		// request and one listed row.
		waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast())
				&& server.requests("myFeedback").size() == 2 && rows(gm, "nn_feedback_record_list") == 1);
		// The content field is cleared once the question is accepted.
		assertEquals("", ((TextView) view(gm, "nn_feedback_content_et")).getText().toString());
		Map<String, String> sent = server.requests("feedback").get(0);
		assertEquals(Arrays.asList("gc4", "2", "p@mail.cn", "13800000000", "卡在第三关"), Arrays.asList(sent.get("passportName"),
				sent.get("type"), sent.get("email"), sent.get("phone"), sent.get("content")));
		// A reply is attached to the user's question on the server. Reopening the list must show
		// it with the 回复： prefix.
		server.reply("gc4", "已修复");
		click(gm, "我的问题");
		waitFor(() -> "回复：已修复".equals(cell(gm, "nn_feedback_record_list", 0, "nn_feedback_reply")));
		assertEquals("卡在第三关", cell(gm, "nn_feedback_record_list", 0, "nn_feedback_content"));
	}

	@Test
	public void aboutUsShowsItsTextAndBackClosesEachPage() throws Exception {
		main = loggedIn("gc5");
		// Without an order the record button only toasts, as the first lookup above shows. An
		// order is made so that every button opens a page.
		pay();
		UiActivity center = center();
		for (String button : new String[] {"关于我们", "客服中心", "充值记录"}) {
			click(center, button);
			UiActivity page = next();
			if (button.equals("关于我们")) {
				assertNotNull(find(page.getWindow().getDecorView(), TextView.class,
						"本游戏由游戏平台提供账号、充值与客服服务。如有问题，请在客服中心提交反馈。"));
			}
			view(page, "nn_back").performClick();
			assertTrue(button, page.isFinishing());
		}
		// Closing the sub-pages must leave the center open, and only its own back button closes
		// it.
		assertFalse(center.isFinishing());
		view(center, "nn_back").performClick();
		assertTrue(center.isFinishing());
	}

	@Test
	public void accountButtonOpensTheAccountPageAndClosesTheCenter() throws Exception {
		main = loggedIn("gc6");
		UiActivity center = center();
		click(center, "账号管理");
		Activity account = next();
		assertFalse(account instanceof UiActivity);
		// The account page is a platform page, not a UiActivity, opened with function code 5001.
		// Opening it closes the center.
		assertEquals(5001, account.getIntent().getIntExtra("function_code", 0));
		assertNotNull(find(account.getWindow().getDecorView(), TextView.class, "返回"));
		assertTrue(center.isFinishing());
	}

	/**
	 * Needs a logged-in main. Otherwise the profile view only toasts and next() gets no center.
	 */
	private UiActivity center() throws Exception {
		main.OpenProfileView();
		return next();
	}

	/** An order through the demo Pay button (its pay center is started and left); returns its number. */
	private String pay() throws Exception {
		click(main, "充值");
		// Takes the pay center off the queue of started activities, so the caller's next next()
		// gets the page opened after it.
		next();
		String sent = unity().get(unity().size() - 1);
		// For a last message "GetOrderId: 1234,2" this gives "1234", the text between the prefix
		// and the first comma.
		return sent.substring("GetOrderId: ".length(), sent.indexOf(','));
	}

	private static int rows(Activity page, String list) {
		// Counts the list view's direct children as its rows.
		return ((ViewGroup) view(page, list)).getChildCount();
	}

	private static String cell(Activity page, String list, int row, String idName) {
		// Ids are given by resource name, so they are looked up at run time. A missing row makes
		// getChildAt give null and the call fail.
		int id = page.getResources().getIdentifier(idName, "id", page.getPackageName());
		return ((TextView) ((ViewGroup) view(page, list)).getChildAt(row).findViewById(id)).getText().toString();
	}
}
