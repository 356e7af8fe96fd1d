/*
 * Adapter that renders each visitor as a row. The Holder returned by getViewHolder is filled with
 * the row's views in initAdapterView, then cast back in setHolderContent to bind the item at that
 * position. Each row shows the name, a visit-time sentence, the info text, the avatar (resolved to
 * a full URL, with a default head image), the muscle value and a short role summary.
 */
package com.galdarix.hailifang.module.message.visit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.http.model.usermanager.GetVisitorList;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DisplayUtils;

public class MessageRecentlyVisitAdapter extends BaseCustomAdapter<GetVisitorList> {

	public MessageRecentlyVisitAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getContentViewResource() {
		return R.layout.message_recently_visit_item;
	}

	@Override
	protected void initAdapterView(ViewHolder viewHolder, View convertView) {
		Holder holder = (Holder) viewHolder;
		holder.parnterNameTxt = (TextView) convertView.findViewById(R.id.parnterNameTxt);
		holder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
		holder.influenceValueTxt = (TextView) convertView.findViewById(R.id.influenceValueTxt);
		holder.parnterStatusTxt = (TextView) convertView.findViewById(R.id.parnterStatusTxt);
		holder.commonAbstractTxt = (TextView) convertView.findViewById(R.id.commonAbstractTxt);
		holder.parnterImg = (ImageView) convertView.findViewById(R.id.parnterImg);
	}

	@Override
	protected ViewHolder getViewHolder() {
		return new Holder();
	}

	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		Holder holder = (Holder) viewHolder;
		GetVisitorList bean=list.get(position);
		holder.parnterNameTxt.setText(bean.getUserName());
		// The visit time goes through DateUtils.getCONDate and is wrapped in the sentence
		// "在…访问了我".
		holder.timeTxt.setText("在"+DateUtils.getCONDate(bean.getVisitTime())+"访问了我");
		holder.commonAbstractTxt.setText(bean.getInfo());
		String imgurl=HttpConfig.getFullUrlPath(bean.getAvatar());
		DisplayUtils.setImageViewContent(CTX, holder.parnterImg, imgurl, R.drawable.project_default_head);
		holder.influenceValueTxt.setText(String.valueOf(bean.getMuscle()));
		// Each role is followed by a space. Once a fourth role exists, "..." is appended and the
		// loop stops. Example: roles [a, b, c, d, e] give "a b c ...", while [a, b] gives "a b ".
		String tem="";
		for(int i=0;i<bean.getPartnerRole().length;i++){
			if(i==3){
				tem+="...";
				break;
			}
			tem+=bean.getPartnerRole()[i]+" ";
		}
		
		holder.parnterStatusTxt.setText(tem);
		
	}

	/**
	 * Caches the row's views so setHolderContent can bind data without looking them up again.
	 */
	private class Holder extends ViewHolder {
		private ImageView parnterImg;
		private TextView parnterNameTxt;
		private ImageView statusImg;
		private TextView parnterStatusTxt;
		private TextView timeTxt;
		private TextView influenceValueTxt;
		private TextView commonAbstractTxt;
		
	}

}
