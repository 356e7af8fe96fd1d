/*
 * MMPullDownView allows a pull only while this returns true.
 */
package com.galdarix.hailifang.support.pullview;

/**
 * MMPullDownView 问列表是否已滚到顶部，到顶才可下拉。
 */
public interface OnListViewTopListener {
	public boolean getIsListViewToTop();
}
