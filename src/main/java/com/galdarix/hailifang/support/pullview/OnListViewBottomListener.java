package com.galdarix.hailifang.support.pullview;

/**
 * MMPullDownView 问列表是否已滚到底部，到底才可上拉。
 */
public interface OnListViewBottomListener {
	public boolean getIsListViewToBottom();
}
