/*
 * Binds ResFindPartnerBean items to the partner list's row layout. The overrides give the base
 * adapter the row layout, a holder type, the view lookups for a new row, and the per-position
 * fill-in of name, avatar, influence value, description, domain and VIP badge.
 */
package com.galdarix.hailifang.module.resources.partner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.utils.DisplayUtils;

public class ResFindPartnerAdapter extends BaseCustomAdapter<ResFindPartnerBean> {

	public ResFindPartnerAdapter(Context context) {
		super(context);
	}

	/**
	 * Holds only the item bound most recently.
	 */
	private ResFindPartnerBean parnerBean;

	@Override
	protected int getContentViewResource() {
		return R.layout.resource_oragan_person_listview_item;
	}

	@Override
	protected void initAdapterView(ViewHolder viewHolder, View convertView) {
		ResInvestOrganHolder holder = (ResInvestOrganHolder) viewHolder;
		holder.personDomainTxt = (TextView) convertView
				.findViewById(R.id.personDomainTxt);
		holder.personIcon = (ImageView) convertView
				.findViewById(R.id.personIcon);
		holder.personInfluenceValueTxt = (TextView) convertView
				.findViewById(R.id.personInfluenceValueTxt);
		holder.personNameTxt = (TextView) convertView
				.findViewById(R.id.personNameTxt);
		holder.personDescribeTxt = (TextView) convertView
				.findViewById(R.id.personDescribeTxt);
		holder.statusImg = (ImageView) convertView.findViewById(R.id.statusImg);
	}

	@Override
	protected ViewHolder getViewHolder() {
		return new ResInvestOrganHolder();
	}

	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		ResInvestOrganHolder holder = (ResInvestOrganHolder) viewHolder;

		parnerBean = getItem(position);

		// Hide the badge first so a row reused from a VIP item does not keep it; only VIP items
		// show it again below.
		holder.statusImg.setVisibility(View.INVISIBLE);
		// The stored icon path is turned into a full URL, and the default header drawable is
		// passed along for the image view.
		String avatar = HttpConfig.getFullUrlPath(parnerBean.getPersonIcon());
		DisplayUtils.setImageViewContent(CTX, holder.personIcon, avatar,
				R.drawable.common_default_header);
		holder.personNameTxt.setText(parnerBean.getPersonNameTxt());
		// Appending "" turns the value into plain text whatever its type.
		holder.personInfluenceValueTxt.setText(parnerBean
				.getPersonInfluenceValueTxt() + "");
		holder.personDescribeTxt.setText(parnerBean.getPersonDescribeTxt());
		holder.personDomainTxt.setText(parnerBean.getPersonDomainTxt());
		if (parnerBean.isVip()) {
			holder.statusImg.setVisibility(View.VISIBLE);
			holder.statusImg.setImageResource(R.drawable.mine_status);
		}
	}

	@Override
	public ResFindPartnerBean getItem(int position) {
		return list.get(position);
	}

	private class ResInvestOrganHolder extends ViewHolder {
		private TextView personDomainTxt;
		private ImageView personIcon;
		private TextView personInfluenceValueTxt;
		private TextView personNameTxt;
		private TextView personDescribeTxt;
		private ImageView statusImg;
	}
}
