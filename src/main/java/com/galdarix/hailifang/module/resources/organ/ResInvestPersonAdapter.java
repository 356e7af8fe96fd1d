/*
 * Renders ResInvestPersonBean items as list rows through the BaseCustomAdapter hooks: row layout,
 * holder creation, one-time lookup of six views, and per-position binding of avatar, name,
 * influence value, description, domain and a VIP badge. The holder class reuses the name
 * ResInvestOrganHolder but is a separate private class of this adapter that holds person views.
 */
package com.galdarix.hailifang.module.resources.organ;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.utils.DisplayUtils;

public class ResInvestPersonAdapter extends BaseCustomAdapter<ResInvestPersonBean> {

	public ResInvestPersonAdapter(Context context) {
		super(context);
	}

	@Override
	public ResInvestPersonBean getItem(int position) {
		return list.get(position);
	}
	
	@Override
	protected int getContentViewResource() {
		return R.layout.resource_oragan_person_listview_item;
	}

	@Override
	protected void initAdapterView(ViewHolder viewHolder, View convertView) {
		ResInvestOrganHolder holder = (ResInvestOrganHolder)viewHolder;
		holder.personDomainTxt = (TextView) convertView.findViewById(R.id.personDomainTxt);
		holder.personIcon = (ImageView) convertView.findViewById(R.id.personIcon);
		holder.personInfluenceValueTxt = (TextView) convertView.findViewById(R.id.personInfluenceValueTxt);
		holder.personNameTxt = (TextView) convertView.findViewById(R.id.personNameTxt);
		holder.personDescribeTxt = (TextView)convertView.findViewById(R.id.personDescribeTxt);
		holder.statusImg = (ImageView) convertView.findViewById(R.id.statusImg);
	}

	@Override
	protected ViewHolder getViewHolder() {
		return new ResInvestOrganHolder();
	}

	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		ResInvestOrganHolder holder = (ResInvestOrganHolder)viewHolder;
		ResInvestPersonBean personBean  = getItem(position);
		DisplayUtils.setImageViewContent(CTX, holder.personIcon, personBean.getPersonIcon(), R.drawable.common_default_header);
		// Hides the badge first on every bind and shows it only for VIP items, so a holder bound
		// earlier to a VIP item does not keep the badge; INVISIBLE keeps the badge's space in the
		// row.
		holder.statusImg.setVisibility(View.INVISIBLE);
		holder.personNameTxt.setText(personBean.getPersonNameTxt());
		// The value is an int, and appending an empty string makes it a String;
		// TextView.setText(int) would instead look the number up as a string resource id.
		holder.personInfluenceValueTxt.setText(personBean.getPersonInfluenceValueTxt()+"");
		holder.personDescribeTxt.setText(personBean.getPersonDescribeTxt());
		holder.personDomainTxt.setText(personBean.getOpersonDomainTxt());
		if (personBean.isVip()) {
			holder.statusImg.setVisibility(View.VISIBLE);
			holder.statusImg.setImageResource(R.drawable.mine_status);
		}
	}
	
	private class ResInvestOrganHolder extends ViewHolder {
		//V标示，
		private ImageView statusImg;
		//头像
		private ImageView personIcon;
		//个人描述
		private TextView personDescribeTxt;
		//人脉值
		private TextView personInfluenceValueTxt;
		//个人名 
		private TextView personNameTxt;
		//个人领域
		private TextView personDomainTxt;
	}
}
