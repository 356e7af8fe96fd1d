/*
 * Reads and writes EditText contents with null checks and whitespace trimming.
 */
package com.galdarix.hailifang.utils;

import android.widget.EditText;

public class InputUtils {

	/**
	 * @param editText
	 * @return
	 * 获取输入框的字段
	 */
	public static String getInputText(EditText editText) {
		// A null field yields an empty string, never null.
		String text = "";
		if (editText != null) {
			text = editText.getText().toString().trim();
		}
		return text;
	}

	/**
	 * @param input
	 * @param inputText
	 * 设置输入框字段，以及设置默认光标到末尾
	 */
	public static void setInputAndSelection(EditText input, String inputText) {
		// Empty input leaves the field unchanged, so it cannot be cleared through this method. The
		// cursor goes to the end of the trimmed text.
		if (input != null && !StringUtils.isEmpty(inputText)) {
			String trimmed = inputText.toString().trim();
			input.setText(trimmed);
			input.setSelection(trimmed.length());
		}
	}
	
}
