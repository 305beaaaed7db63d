package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duoku.platform.DkPlatform;

/**
 * Stand-in for the pay SDK's pay center (function_code 2001), a billing service not rebuilt here.
 * It shows the order and answers "not paid" (state_code -1); only a test's own call to
 * setPaidForTest makes it answer paid (0).
 */
public class DKPaycenterActivity extends Activity {
	private static boolean paid = false;

	public static void setPaidForTest(boolean value) {
		paid = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle order = getIntent().getExtras();
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText(order.getString("cp_amount") + " " + order.getString("cp_gamebi_name") + "\n"
				+ order.getString("cp_order_id"));
		page.addView(text);
		DKContainerActivity.addButton(page, "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DkPlatform.answerPage(DKPaycenterActivity.this, paid ? 0 : -1, "message", paid ? "支付成功" : "未支付",
						"cp_order_id", order.getString("cp_order_id"));
			}
		});
		setContentView(page);
	}
}
