/*
 * Renders ResInvestOrganBean items as list rows through the hooks of BaseCustomAdapter: the row
 * layout, a holder type, one-time view lookups into that holder, and per-position binding of logo,
 * name, domain and description. initAdapterView must have filled a holder before setHolderContent
 * reads its views.
 */
package com.galdarix.hailifang.module.resources.organ;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.utils.DisplayUtils;

public class ResInvestOrganAdapter extends
		BaseCustomAdapter<ResInvestOrganBean> {

	public ResInvestOrganAdapter(Context context) {
		super(context);
	}

	@Override
	public ResInvestOrganBean getItem(int position) {
		return list.get(position);
	}

	@Override
	protected int getContentViewResource() {
		return R.layout.resource_oragan_listview_item;
	}

	@Override
	protected void initAdapterView(ViewHolder viewHolder, View convertView) {
		// The cast holds only for holders made by getViewHolder here; any other ViewHolder
		// subclass would throw ClassCastException.
		ResInvestOrganHolder holder = (ResInvestOrganHolder) viewHolder;
		holder.oraganDescribeTxt = (TextView) convertView
				.findViewById(R.id.oraganDescribeTxt);
		holder.companyImg = (ImageView) convertView
				.findViewById(R.id.companyImg);
		holder.oraganDomainTxt = (TextView) convertView
				.findViewById(R.id.oraganDomainTxt);
		holder.compaNameTxt = (TextView) convertView
				.findViewById(R.id.compaNameTxt);
	}

	@Override
	protected ViewHolder getViewHolder() {

		return new ResInvestOrganHolder();
	}

	/**
	 * Reassigned on each bind, so it refers only to the item bound most recently.
	 */
	private ResInvestOrganBean oraganBean;

	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		ResInvestOrganHolder holder = (ResInvestOrganHolder) viewHolder;
		oraganBean = getItem(position);
		DisplayUtils.setImageViewContent(CTX, holder.companyImg,
				oraganBean.getCompanyImg(), R.drawable.common_default_logo);
		holder.compaNameTxt.setText(oraganBean.getCompaNameTxt());
		holder.oraganDomainTxt.setText(oraganBean.getOrganDomainTxt());
		// The description is parsed as HTML, so its tags show as styling rather than as literal
		// text.
		holder.oraganDescribeTxt.setText(Html.fromHtml(oraganBean
				.getOrganDescribeTxt()));
	}

	private class ResInvestOrganHolder extends ViewHolder {
		// 公司名Txt
		private TextView compaNameTxt;
		// 公司图标ImageView，
		private ImageView companyImg;
		// 领域Txt
		private TextView oraganDomainTxt;
		// 公司描述Txt
		private TextView oraganDescribeTxt;
	}
}
