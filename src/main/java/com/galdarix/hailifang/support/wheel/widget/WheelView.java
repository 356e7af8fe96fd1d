/*
 * Empty View subclass: its constructor only passes context and attributes on, and it draws and
 * handles nothing itself.
 */
package com.galdarix.hailifang.support.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮选择器。应用里没有放置它的界面，只有 OnWheelChangedListener、OnWheelScrollListener、
 * OnWheelClickedListener 的回调参数用到这个类型。
 */
public class WheelView extends View {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
