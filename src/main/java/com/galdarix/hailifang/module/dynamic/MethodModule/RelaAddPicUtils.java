/*
 * Lays out picture thumbnails as a grid inside a RelativeLayout, eachRowCount cells per row, as
 * soon as it is constructed. Each picture gets its own cell RelativeLayout holding a
 * MarkImageView, positioned with RIGHT_OF, BELOW and ALIGN rules against earlier cells. One shared
 * ImageOnClick opens DynamicPicViewPagerDialogUtils at the tapped image's index.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.DynamicPicViewPagerDialogUtils;
import com.galdarix.hailifang.view.MarkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片布局
 */

public class RelaAddPicUtils {
	private Context context;
	private int eachRowCount;
	private List<String> pics;
	private RelativeLayout relalayout;

	public RelaAddPicUtils(Context context, int eachRowCount,
			RelativeLayout relalayout, List<String> pic) {
		this.context = context;
		this.eachRowCount = eachRowCount;
		this.relalayout = relalayout;
		this.pics = pic;
		ImageOnClick imaglistener = new ImageOnClick();
		setGroupMemberDisplay(relalayout, pics, imaglistener, eachRowCount);
	}

	// 布局显示图片
	private void setGroupMemberDisplay(RelativeLayout relalayout,
			List<String> picList, ImageOnClick imaglistener, int eachRowCount) {
		// An empty or null list returns before any existing children are removed, so the old
		// images stay.
		if (picList == null || picList.size() == 0) {
			return;
		}
		if (relalayout.getChildCount() > 0) {
			relalayout.removeAllViews();
		}

		// column must be positive; with 0 the modulo tests below throw ArithmeticException.
		int len = picList.size();
		int column = eachRowCount;
		List<RelativeLayout> relaList = new ArrayList<RelativeLayout>();
		// Ids are built by appending the index as text: cell 2 becomes 3002 and image 2 becomes
		// 1002, and index 10 gives 30010.
		String imageViewId = "100";
		String relativeLayoutId = "300";
		// 根据当前手机屏幕尺寸设置图片大小
		int itemWith = DensityUtils.px2dip(context,
				(DensityUtils.getScreenWith(context) / 21) * 5.0f);
		int topMargin = 5; // 九宫格距离上面的间距
		int leftMargin = 5; // 九宫格每个item的间距

		for (int i = 0; i < len; i++) {
			RelativeLayout.LayoutParams itemParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout relativeLayout = new RelativeLayout(context);
			relativeLayout.setLayoutParams(itemParam);
			// 设置relativeLayout的id
			relativeLayout.setId(Integer.parseInt(relativeLayoutId + i));
			// 这是个各个ImageView的参数
			RelativeLayout.LayoutParams itemParam1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			itemParam1.addRule(RelativeLayout.CENTER_HORIZONTAL,
					relativeLayout.getId()); // 设置ImageView水平居中
			// 根据屏幕适配
			itemParam1.width = DensityUtils.dip2px(context, itemWith);
			itemParam1.height = DensityUtils.dip2px(context, itemWith);

			MarkImageView imageView = new MarkImageView(context);
			// 设置ImageView的参数
			imageView.setLayoutParams(itemParam1);
			// 设置ImageView是居中显示
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			// 设置ImageView的id
			
			imageView.setId(Integer.parseInt(imageViewId + i));
			imageView.setPosition(i);
			// Each iteration passes the same list to the one shared listener; the tapped image's
			// own stored position picks the picture.
			imaglistener.setPosition(picList);
			imageView.setOnClickListener(imaglistener);

			// 加载图片
			DisplayUtils.setImageView(context, imageView, picList.get(i),
					R.drawable.main_tab_mine);
			// 位于ImageView下方的参数
			RelativeLayout.LayoutParams itemParam2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			itemParam2.addRule(RelativeLayout.BELOW, imageView.getId());
			itemParam2.addRule(RelativeLayout.CENTER_HORIZONTAL,
					relativeLayout.getId());

			// 给relativelayout加入子view
			relativeLayout.addView(imageView);
			relaList.add(relativeLayout);

			// 给relativelayout设置margin
			if (i == 0) {
				// The first cell only gets a top margin; having no position rules, it sits at the
				// top left.
				RelativeLayout.LayoutParams itemParam3 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				itemParam3.topMargin = DensityUtils
						.dip2px(context, topMargin);
				relativeLayout.setLayoutParams(itemParam3);
			}

			// 设置九宫格每行的样式
			if (i != 0 && (i % column == 0)) {
				RelativeLayout.LayoutParams itemParam3 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				itemParam3.topMargin = DensityUtils
						.dip2px(context, topMargin);
				itemParam3.addRule(RelativeLayout.BELOW, relaList.get(i - column)
						.getId());
				itemParam3.addRule(RelativeLayout.ALIGN_LEFT, relaList.get(0)
						.getId());
				relaList.get(i).setLayoutParams(itemParam3);
			}

			// 设置九宫格每列的样式
			if (i % column > 0) {
				RelativeLayout.LayoutParams itemParam3 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				itemParam3.addRule(RelativeLayout.RIGHT_OF, relaList.get(i - 1)
						.getId());
				itemParam3.addRule(RelativeLayout.ALIGN_TOP, relaList.get(i - 1)
						.getId());
				if (i < column) {
					itemParam3.leftMargin = DensityUtils.dip2px(
							context, leftMargin);
				} else {
					itemParam3.addRule(RelativeLayout.ALIGN_LEFT,
							relaList.get(i - column).getId());
				}
				relativeLayout.setLayoutParams(itemParam3);
			}
			relalayout.addView(relativeLayout);
		}
	}

	/**
	 * Uses the outer context to open the picture pager dialog.
	 */
	class ImageOnClick implements View.OnClickListener {

		private List<String> pics;

		public void setPosition(List<String> pics) {
			this.pics = pics;
		}

		@Override
		public void onClick(View view) {
			// The cast assumes the listener is attached only to MarkImageView instances, as done
			// in the loop above.
			int position = ((MarkImageView) view).getPosition();
			DynamicPicViewPagerDialogUtils.createDialog(context, pics, position, 1);
		}
	}
}
