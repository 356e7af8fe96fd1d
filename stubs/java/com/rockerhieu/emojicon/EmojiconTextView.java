// Stand-in for the emojicon library (not served): a TextView; emoji are plain text, drawn by the system font.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Accepted for the callers: emoji are text here, so they take the text size. */
	public void setEmojiconSize(int pixels) {
	}
}
