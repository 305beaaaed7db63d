package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duoku.platform.DkPlatform;

import java.util.UUID;

/**
 * Stand-in for the sign-in SDK's pages. function_code 1001: a plain login form (user name, OK,
 * Cancel); OK answers 1021 with the name and a fresh session, Cancel answers 1106. Any other code
 * (5001, the account page): a plain page with a Back button.
 */
public class DKContainerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		page.addView(title);
		if (getIntent().getIntExtra("function_code", 0) == 1001) {
			title.setText("登录");
			final EditText userName = new EditText(this);
			userName.setHint("用户名");
			page.addView(userName);
			addButton(page, "确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = userName.getText().toString();
					DkPlatform.answerPage(DKContainerActivity.this, 1021, "user_name", name, "user_id", name,
							"user_sessionid", UUID.randomUUID().toString());
				}
			});
			addButton(page, "取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DkPlatform.answerPage(DKContainerActivity.this, 1106);
				}
			});
		} else {
			title.setText("账号管理");
			addButton(page, "返回", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		setContentView(page);
	}

	static void addButton(LinearLayout page, String text, View.OnClickListener listener) {
		Button button = new Button(page.getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		page.addView(button);
	}
}
