/*
 * A static page inflated from a layout, whose back button finishes the hosting activity.
 */
package com.jaltanex.api.modules.loginAndReg.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltanex.api.utiles.SysUtile;

public class AboutUsView extends LinearLayout
{
	public AboutUsView(Context context)
	{
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// With this view as root and attach set, the returned view is this view, so the lookup
		// below searches the inflated layout.
		View contentView = LayoutInflater.from(context).inflate(SysUtile.get_R_Layout(context, "nn_about_us_layout"), this, true);
		contentView.findViewById(SysUtile.get_R_id(context, "nn_back")).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((Activity) getContext()).finish();
			}
		});
	}
}
