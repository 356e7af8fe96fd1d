package com.galdarix.hailifang.support.pullview;

/**
 * MMPullDownView 拉动松开后回调加载数据，isTop 为 true 表示从顶部下拉。
 */
public interface OnRefreshAdapterDataListener {
	public void refreshData(boolean isTop);
}
