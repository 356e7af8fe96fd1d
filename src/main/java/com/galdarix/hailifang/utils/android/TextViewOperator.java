package com.galdarix.hailifang.utils.android;

import android.widget.EditText;

/**
 * Operations on text views.
 */
public class TextViewOperator {

	/** the text stays shown but can no longer be focused or edited */
	public static void setEditTextReadOnly(EditText editText) {
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.setCursorVisible(false);
		editText.setKeyListener(null);
	}
}
