/*
 * Measures the swipe-menu list with an effectively unbounded AT_MOST height, so it takes the full
 * height of all its rows.
 */
package com.galdarix.hailifang.support.slistview;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * 放在 ScrollView 里的可侧滑删除列表：高度撑开到显示全部条目，自己不滚动。
 */
public class SListView extends SwipeMenuListView {

	public SListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting by two keeps the size inside the bits MeasureSpec leaves for it, clear of the
		// mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
