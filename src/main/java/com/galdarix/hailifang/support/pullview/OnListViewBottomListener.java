/*
 * Reports whether a list is scrolled to its bottom.
 */
package com.galdarix.hailifang.support.pullview;

/**
 * 列表是否已滚到底部。MMPullDownView 的底部上拉关着，不问它。
 */
public interface OnListViewBottomListener {
	public boolean getIsListViewToBottom();
}
