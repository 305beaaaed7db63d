/*
 * An activity that fills its whole content with a login view and passes resume events on to it.
 */
package com.jaltanex.api.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.jaltanex.api.UiActivity;
import com.jaltanex.api.modules.loginAndReg.views.LoginView;

public class NN_login_activity extends UiActivity {
	private LoginView loginView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup stops when the base onCreate has begun finishing the activity, which leaves
		// loginView null; onResume checks for that case.
		if (isFinishing())
			return;
		loginView = new LoginView(this);
		addContentView(loginView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (loginView != null)
			loginView.onResume();
	}
}
