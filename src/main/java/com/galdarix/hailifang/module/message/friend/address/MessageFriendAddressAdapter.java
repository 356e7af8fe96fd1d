/*
 * Adapter for the contact rows, also acting as a SectionIndexer in which a section is the
 * character code of a row's initial. Each bind shows the catalog letter on a section's first row
 * and picks one of three states: own number, already friend, or an add button. The add button's
 * click travels through ActManager to MessageFriendAddressAct.refreshDataWithParams.
 */
package com.galdarix.hailifang.module.message.friend.address;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.utils.DisplayUtils;

import java.util.Locale;

public class MessageFriendAddressAdapter extends BaseCustomAdapter<ContactBean>
		implements SectionIndexer {

	public MessageFriendAddressAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getContentViewResource() {
		return R.layout.message_f_contact_address_item;
	}

	@Override
	protected ViewHolder getViewHolder() {
		return new Holder();
	}

	@Override
	protected void initAdapterView(ViewHolder holder, View convertView) {
		Holder temp = (Holder) holder;
		temp.iconImage = (ImageView) convertView.findViewById(R.id.iconImage);
		temp.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
		temp.hlfNameTxt = (TextView) convertView.findViewById(R.id.hlfNameTxt);
		temp.addTxt = (TextView) convertView.findViewById(R.id.addTxt);
		temp.alreadyTxt = (TextView) convertView.findViewById(R.id.alreadyTxt);
		// Saves the layout's original text so a recycled row that was set to "本人" can get it back
		// when it later shows a friend.
		temp.alreadyDefaultText = temp.alreadyTxt.getText();
		temp.content = (TextView) convertView
				.findViewById(R.id.contactitem_catalog);
	}

	@Override
	protected void setHolderContent(ViewHolder holder, final int position) {
		Holder temp = (Holder) holder;
		final ContactBean bean = list.get(position);
		if (bean != null) {
			// The letter header shows only on the first row of each section. For example, initials
			// A, A, B put headers on rows 0 and 2.
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				temp.content.setVisibility(View.VISIBLE);
				temp.content.setText(bean.getInitial());
			} else {
				temp.content.setVisibility(View.GONE);
			}
			temp.nameTxt.setText(bean.getName());
			temp.hlfNameTxt.setText(bean.getAddStatus());
			AppConfig appConfig = new AppConfig();
			String mobile = appConfig.getMobileNum(CTX);
			// The device's own number is checked first, so that row shows "本人" even if it is also
			// marked as a friend.
			if(mobile.equals(bean.getMobile())){
				temp.alreadyTxt.setVisibility(View.VISIBLE);
				temp.alreadyTxt.setText("本人");
				temp.addTxt.setVisibility(View.GONE);
			}else if (bean.isFriend()) {
				temp.alreadyTxt.setVisibility(View.VISIBLE);
				temp.alreadyTxt.setText(temp.alreadyDefaultText);
				temp.addTxt.setVisibility(View.GONE);
			} else {
				temp.alreadyTxt.setVisibility(View.GONE);
				temp.addTxt.setVisibility(View.VISIBLE);
				// Each bind attaches a new listener that captures this row's bean and position, so
				// a recycled view calls back with its current row.
				temp.addTxt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						executeSkip(bean,position);
					}
				});
			}



			DisplayUtils.setImageViewContent(CTX,
					temp.iconImage, HttpConfig.getFullUrlPath(bean.getIcon()),
					R.drawable.common_default_header);

		}
	}
	
	private void executeSkip(ContactBean bean,int postion) {
		// Element order must match the casts in refreshDataWithParams: action string, bean, then
		// boxed position.
		Object[] strs={"跳转",bean,postion};
		ActManager.refreshSpecifiedActOrFrag(MessageFriendAddressAct.class, IRefreshDataWithParamsListener.class, "refreshDataWithParams", strs);
	}
	

	/**
	 * Linear scan that returns the first row whose initial, uppercased, starts with the section
	 * character, or -1 if there is none.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getInitial();
			char firstChar = sortStr.toUpperCase(Locale.ENGLISH).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * The section is the character value of the initial's first character; for example, "B" gives
	 * 66.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return list.get(position).getInitial().charAt(0);

	}

	@Override
	public Object[] getSections() {
		return null;
	}

	private class Holder extends ViewHolder {
		private TextView addTxt;
		private TextView alreadyTxt;
		private CharSequence alreadyDefaultText;
		private TextView content;
		private TextView hlfNameTxt;
		private ImageView iconImage;
		private TextView nameTxt;
	}
}
