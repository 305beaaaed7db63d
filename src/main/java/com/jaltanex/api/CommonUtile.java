/*
 * Two static view helpers: one formats an activity's screen size as text, the other installs input
 * filters on an EditText.
 */
package com.jaltanex.api;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.widget.EditText;

public class CommonUtile {

	public static String getScreenSize(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Width comes before height, in pixels; a 1080 by 1920 display gives "1080*1920".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** Lets the field take letters, digits and the characters in otherChars, at most maxLen of them. */
	public static void setEditTextInputCharAndNumber(EditText editText, final String otherChars, int maxLen) {
		InputFilter charAndNumber = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder kept = new StringBuilder();
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					// Only ASCII letters and digits pass the first test, so letters above code 127
					// are dropped unless otherChars lists them.
					if ((c < 128 && Character.isLetterOrDigit(c)) || (otherChars != null && otherChars.indexOf(c) >= 0)) {
						kept.append(c);
					}
				}
				// Returning null keeps the source as typed when nothing was removed; otherwise the
				// kept text replaces it, e.g. "a-b" with no otherChars becomes "ab".
				return kept.length() == end - start ? null : kept;
			}
		};
		// Android applies filters in array order, so characters are removed before the length
		// limit is checked.
		editText.setFilters(new InputFilter[] { charAndNumber, new InputFilter.LengthFilter(maxLen) });
	}
}
