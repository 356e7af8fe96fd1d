/*
 * Frame container that lets the user drag its content down while the wrapped list is at the top.
 * onInterceptTouchEvent takes over a downward move beyond the touch slop. onTouchEvent then
 * scrolls the container by half the finger distance, bringing the progress view laid out above it
 * into sight. Releasing past the progress view's height starts loading: the view stays shown,
 * refreshData(true) is called after a short delay, and the content scrolls back.
 * setTopViewInitialize(true) and setIsCloseTopAllowRefersh(false) must both be called before any
 * pull works.
 */
package com.galdarix.hailifang.support.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.galdarix.hailifang.R;

/**
 * 包住列表的下拉加载容器：列表在顶部时往下拉，露出顶部进度条，松开后回调
 * OnRefreshAdapterDataListener.refreshData(true)。底部上拉一直关着（聊天页始终
 * setHasbottomViewWithoutscroll(true)），所以底部的两个设置不用做事。
 */
public class MMPullDownView extends FrameLayout {

	// 进度条停留多久再回调加载
	private static final int LOADING_DELAY = 300;

	private View topView;
	// 为 true 时顶部不再下拉加载
	private boolean isCloseTopAllowRefersh = true;

	private OnRefreshAdapterDataListener onRefreshAdapterDataListener;
	private OnListViewTopListener onListViewTopListener;

	private int touchSlop;
	private float lastY;
	private boolean isLoading;

	public MMPullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Downward moves smaller than the system touch slop are left to the list.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setTopViewInitialize(boolean isTopViewInitialize) {
		if (isTopViewInitialize && topView == null) {
			// The progress view is created once; later calls are ignored.
			topView = LayoutInflater.from(getContext()).inflate(R.layout.custom_pull_down_view_progressbar, this, false);
			addView(topView);
		}
	}

	public void setBottomViewInitialize(boolean isBottomViewInitialize) {
	}

	public void setIsCloseTopAllowRefersh(boolean isCloseTopAllowRefersh) {
		this.isCloseTopAllowRefersh = isCloseTopAllowRefersh;
	}

	public void setHasbottomViewWithoutscroll(boolean hasbottomViewWithoutscroll) {
	}

	public void setOnRefreshAdapterDataListener(OnRefreshAdapterDataListener onRefreshAdapterDataListener) {
		this.onRefreshAdapterDataListener = onRefreshAdapterDataListener;
	}

	public void setOnListViewTopListener(OnListViewTopListener onListViewTopListener) {
		this.onListViewTopListener = onListViewTopListener;
	}

	/** 不用手势，直接显示顶部进度条并加载 */
	public void startTopScroll() {
		if (canPullTop()) {
			startLoading();
		}
	}

	private boolean canPullTop() {
		// Every condition must hold: not loading, progress view present, top refresh open, and a
		// listener reporting that the list is at its top.
		return !isLoading && topView != null && !isCloseTopAllowRefersh && onListViewTopListener != null
				&& onListViewTopListener.getIsListViewToTop();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 进度条放在可见区域之外，拉动时随内容一起滚进来
		if (topView != null) {
			// The view is placed from minus its height to 0, just above the visible area, so a
			// negative scroll reveals it.
			topView.layout(0, -topView.getMeasuredHeight(), getWidth(), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only downward moves past the slop are taken over. lastY is reset here, so the pull
			// in onTouchEvent starts from zero.
			if (ev.getY() - lastY > touchSlop && canPullTop()) {
				lastY = ev.getY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While loading, touches are swallowed so the pinned progress view cannot be dragged.
		if (isLoading) {
			return true;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Half the finger distance, limited to 0..twice the progress height. With height 60, a
			// 200 px drag scrolls 100; an upward move gives 0.
			float offset = (ev.getY() - lastY) / 2;
			int max = topView.getHeight() * 2;
			scrollTo(0, -(int) Math.max(0, Math.min(offset, max)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// scrollY is negative when pulled down. Loading starts once the pull reaches the
			// progress height, meaning the finger travelled at least twice that.
			if (-getScrollY() >= topView.getHeight() && getScrollY() != 0) {
				startLoading();
			} else {
				scrollTo(0, 0);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoading() {
		isLoading = true;
		// Scrolling by exactly the progress height keeps the whole view shown while the delay
		// runs.
		scrollTo(0, -topView.getHeight());
		postDelayed(new Runnable() {

			@Override
			public void run() {
				// Runs on the UI thread after LOADING_DELAY. The listener is called before the
				// content scrolls back and isLoading clears.
				if (onRefreshAdapterDataListener != null) {
					onRefreshAdapterDataListener.refreshData(true);
				}
				scrollTo(0, 0);
				isLoading = false;
			}
		}, LOADING_DELAY);
	}
}
