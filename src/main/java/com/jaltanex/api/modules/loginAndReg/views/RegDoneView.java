/*
 * Builds its content in code rather than from a layout: a text showing the stored account name and
 * password, and an OK button that finishes the activity.
 */
package com.jaltanex.api.modules.loginAndReg.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.loginAndReg.AccountUtile;

public class RegDoneView extends LinearLayout {
	private UiActivity uiActivity = null;

	public RegDoneView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		uiActivity = (UiActivity) context;
		TextView info = new TextView(context);
		// The stored values are read once, when the view is built, so later changes to them are
		// not shown.
		info.setText("账号：" + AccountUtile.getAcountName(context) + "\n密码：" + AccountUtile.getAcountPassword(context));
		addView(info);
		Button okBtn = new Button(context);
		okBtn.setText("确定");
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uiActivity.finish();
			}
		});
		addView(okBtn);
	}
}
