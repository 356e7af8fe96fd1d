/*
 * Provides a movement method for links in a TextView's spannable text. On down or up it maps the
 * touch to a character offset; if a ClickableSpan is there, it fires or highlights the span and
 * consumes the event. Otherwise it clears the selection and returns false, so the view's own click
 * and long-press still work. The view class itself adds only a constructor.
 */
package com.galdarix.hailifang.support.linktextview;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 带可点击链接的 TextView；评论文字用它的 LocalLinkMovementMethod 响应链接点击。
 */
public class LinkTextView extends TextView {

	public LinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 点到 ClickableSpan 时触发它，点在链接外时不拦截，TextView 自己的点击、长按照常 */
	public static class LocalLinkMovementMethod extends LinkMovementMethod {

		private static LocalLinkMovementMethod sInstance;

		/**
		 * One shared instance, created on the first call.
		 */
		public static LocalLinkMovementMethod getInstance_2() {
			if (sInstance == null) {
				sInstance = new LocalLinkMovementMethod();
			}
			return sInstance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
				// Converts the touch to layout coordinates by removing the total padding and
				// adding the text scroll.
				int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
				int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				// These are the spans covering that single offset. When several overlap, the first
				// one is used.
				ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
				if (link.length != 0) {
					if (action == MotionEvent.ACTION_UP) {
						link[0].onClick(widget);
					} else {
						// On down, the link is only selected so it shows as pressed; onClick fires
						// on up.
						Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
					}
					return true;
				}
				// Touch still gets the event for scrolling, but its result is ignored and false is
				// returned so the event is not consumed.
				Selection.removeSelection(buffer);
				Touch.onTouchEvent(widget, buffer, event);
				return false;
			}
			return Touch.onTouchEvent(widget, buffer, event);
		}
	}
}
