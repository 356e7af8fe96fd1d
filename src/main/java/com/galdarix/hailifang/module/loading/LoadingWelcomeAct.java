/*
 * Runs the first-launch guide. initView inflates the four guide layouts and adds one point per
 * page to bubblegroup, GuideAdapter hands those same views to the pager, and the page listener
 * relights the points. Pages and points are built in one loop, so both lists share an index; the
 * last page's button leaves for the login screen.
 */
package com.galdarix.hailifang.module.loading;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;
import com.galdarix.hailifang.utils.DensityUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页: shown once, on the first launch. Four guide pages with a point per page; the last page's
 * button leads to LoadingLoginAct.
 */
public class LoadingWelcomeAct extends BaseActivity {

	@ViewInject(R.id.viewpager)
	private ViewPager viewpager;
	@ViewInject(R.id.bubblegroup)
	private LinearLayout bubblegroup;

	/**
	 * Adding a layout here adds a page and a point. The last entry must hold the enterRela view
	 * that the click is wired to.
	 */
	private int[] guideLayouts = { R.layout.loading_guide_item1, R.layout.loading_guide_item2,
			R.layout.loading_guide_item3, R.layout.loading_guide_item4 };
	private List<View> guideViews;
	private List<ImageView> bubbles;

	@Override
	protected int getContentViewID() {
		setShowFeature(false);
		return R.layout.loading_welcome_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		guideViews = new ArrayList<View>();
		bubbles = new ArrayList<ImageView>();
		// Space set on both sides of each point, so neighbouring points sit two margins apart.
		int margin = DensityUtils.dip2px(CTX, 5);
		for (int i = 0; i < guideLayouts.length; i++) {
			guideViews.add(View.inflate(CTX, guideLayouts[i], null));
			ImageView bubble = new ImageView(CTX);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			bubblegroup.addView(bubble, params);
			bubbles.add(bubble);
		}
		// 最后一页的"立即体验"进入登录
		guideViews.get(guideViews.size() - 1).findViewById(R.id.enterRela).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skip(LoadingLoginAct.class, true);
			}
		});
		viewpager.setAdapter(new GuideAdapter());
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setBubble(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Lights the first point at once, because the page listener has not fired yet at this
		// point.
		setBubble(0);
	}

	/** 当前页的点高亮 **/
	private void setBubble(int position) {
		// Walks every point, lighting the one at position and dimming the rest; e.g. position 2
		// lights the third of four.
		for (int i = 0; i < bubbles.size(); i++) {
			bubbles.get(i).setImageResource(i == position ? R.drawable.loading_welcome_point_h : R.drawable.loading_welcome_point);
		}
	}

	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return guideViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Matches because instantiateItem returns the page view itself as the key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(guideViews.get(position));
			return guideViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view stays in guideViews for reuse. It must leave its parent here, because
			// Android throws when a view that still has a parent is added again in
			// instantiateItem.
			container.removeView((View) object);
		}
	}
}
