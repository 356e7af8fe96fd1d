/*
 * Renders search results in a list, one row per CommonSearchBean, with searchId fixed at
 * construction choosing per-type differences in the row. initAdapterView looks up the row views
 * once into a Holder, and setHolderContent fills them for each position. searchId 1 and 3 enlarge
 * the icon, 3 renders the subtitle as HTML, and 1, 2 and 7 set different caption text. Only the
 * one, two, three, four, five, seven and eight slots of the bean are shown.
 */
package com.galdarix.hailifang.module.search;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.utils.DisplayUtils;

/**
 * 搜索结果适配器
 * 不同搜索类型的展示有所不同，所以adapter 加入了searchId 区分
 */
public class CommonSearchAdapter
		extends
		BaseCustomAdapter<CommonSearchBean<String, String, String, String, String, String, String, Boolean, String, String, String>> {

	/**
	 * Set once by the constructor and read by both view setup and content binding, so every row in
	 * one adapter follows the same rules.
	 */
	private int searchId;

	public int getSearchId() {
		return searchId;
	}

	public CommonSearchAdapter(Context context, int searchId) {
		super(context);
		this.searchId = searchId;
	}

	/**
	 * 
	 * 获取其它视图布局资源
	 */
	@Override
	protected int getContentViewResource() {
		return R.layout.common_search_item;
	}

	/**
	 * 
	 * 初始化得到其它视图组件
	 * 
	 * @param viewHolder
	 * @param convertView
	 */
	@Override
	protected void initAdapterView(ViewHolder viewHolder, View convertView) {
		Holder holder = (Holder) viewHolder;
		holder.iconImage = (ImageView) convertView.findViewById(R.id.iconImage);
		// Result types 1 and 3 get a fixed icon box of 87 by 65, passed through
		// DensityUtils.dip2px. The new RelativeLayout params replace the size and rules the layout
		// gave the icon.
		if (searchId == 1 || searchId == 3) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(CTX, 87), DensityUtils.dip2px(CTX, 65));
			holder.iconImage.setLayoutParams(layoutParams);
		}
		holder.vImage = (ImageView) convertView.findViewById(R.id.vImage);
		holder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
		holder.subTitleTxt = (TextView) convertView.findViewById(R.id.subTitleTxt);
		holder.labelTxt = (TextView) convertView.findViewById(R.id.labelTxt);
		holder.stateTxt = (TextView) convertView.findViewById(R.id.stateTxt);
		holder.domainTxt = (TextView) convertView.findViewById(R.id.domainTxt);
		holder.influenceTxt = (TextView) convertView.findViewById(R.id.influenceTxt);
		holder.influenceValueTxt = (TextView) convertView.findViewById(R.id.influenceValueTxt);
	}

	/**
	 * 
	 * 获取其它视图布局资源对应的holder对象
	 */
	@Override
	protected ViewHolder getViewHolder() {
		return new Holder();
	}

	/**
	 * 
	 * 对其它视图布局资源中的组件进行赋值
	 * 
	 * @param viewHolder
	 * @param position
	 */
	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		Holder holder = (Holder) viewHolder;
		CommonSearchBean<String, String, String, String, String, String, String, Boolean, String, String, String> bean = list
				.get(position);
		// Slot one is the image source handed to DisplayUtils, with project_loading_photo as the
		// drawable resource passed alongside it.
		DisplayUtils.setImageViewContent(CTX, holder.iconImage, bean.getOne(), R.drawable.project_loading_photo);
		holder.titleTxt.setText(bean.getTwo());
		// Only type 3 treats slot three as HTML markup; other types show it as plain text.
		if (searchId == 3) {
			holder.subTitleTxt.setText(Html.fromHtml(bean.getThree()));
		} else {
			holder.subTitleTxt.setText(bean.getThree());
		}
		holder.labelTxt.setText(bean.getSeven());
		holder.stateTxt.setText(bean.getFour());
		holder.influenceValueTxt.setText(bean.getFive());
		// Only the caption for the current type is set; the other caption views keep whatever text
		// they already hold.
		if (searchId == 1) {
			holder.domainTxt.setText("领域：");
		} else if (searchId == 2) {
			holder.influenceTxt.setText("影响力：");
		} else if (searchId == 7) {
			holder.domainTxt.setText("服务领域：");
		}
		// Slot eight is a Boolean that decides whether vImage is shown or removed from the layout
		// with GONE.
		if (bean.getEight()) {
			holder.vImage.setVisibility(View.VISIBLE);
		} else {
			holder.vImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Caches the row's views so setHolderContent can fill them without looking them up again.
	 */
	private class Holder extends ViewHolder {
		private ImageView iconImage;
		private ImageView vImage;
		private TextView titleTxt;
		private TextView subTitleTxt;
		private TextView labelTxt;
		private TextView stateTxt;
		private TextView domainTxt;
		private TextView influenceTxt;
		private TextView influenceValueTxt;
	}

	/**
	 * Returns the bean at position, or null instead of throwing when position is outside the list.
	 */
	public CommonSearchBean<String, String, String, String, String, String, String, Boolean, String, String, String> getListBean(
			int position) {
		return position >= 0 && position < list.size() ? list.get(position) : null;
	}

}
