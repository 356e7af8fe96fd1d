/*
 * Binds friend entries into contact list rows and implements SectionIndexer so the side bar can
 * jump to a letter group. The section of a row is the char value of the first letter of its
 * initial. A row shows that initial as a group header only when it is the first row found for its
 * section. getViewHolder, initAdapterView and setHolderContent together create, fill and reuse the
 * row holders.
 */
package com.galdarix.hailifang.module.message.friend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belritia.arrow.core.bean.ResultOfGetFriends;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.utils.DisplayUtils;

import java.util.Locale;

/**
 * 通信录中好友的适配器
 * 
 */
public class MessageFriendAdapter extends BaseCustomAdapter<ResultOfGetFriends.FriendInfo> implements SectionIndexer {

	public MessageFriendAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getContentViewResource() {
		return R.layout.message_friend_list_item;
	}

	/**
	 * Scans from the top and returns the first row whose initial, uppercased, starts with the
	 * given char value. Example: with initials A, B, B, section 66 ('B') returns 1.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getInitial();
			// Locale.ENGLISH keeps the uppercasing the same whatever the device locale is.
			char firstChar = sortStr.toUpperCase(Locale.ENGLISH).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// Returns -1 when no row has that letter; the side bar listener checks for this value
		// before scrolling.
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Uses the raw first char of the initial as the section value, with no case change.
		return list.get(position).getInitial().charAt(0);
	}

	@Override
	public Object[] getSections() {
		// No section label array is supplied; lookups go only through the two position methods.
		return null;
	}

	/**
	 * Holds the four row views, found once per row view in initAdapterView and reused on each
	 * bind.
	 */
	private class ContactHolder extends ViewHolder {

		/** 分组 **/
		private TextView content;
		/** 姓名 **/
		private TextView name;
		/** 呼号 **/
		private TextView loginName;
		/** 头像 **/
		private ImageView headImage;
	}

	@Override
	protected void initAdapterView(ViewHolder viewHolder, View view) {
		// The cast holds because getViewHolder creates only ContactHolder instances.
		ContactHolder holder = (ContactHolder) viewHolder;
		holder.headImage = (ImageView) view.findViewById(R.id.head_contact_item);
		holder.content = (TextView) view.findViewById(R.id.contactitem_catalog);
		holder.name = (TextView) view.findViewById(R.id.name_contact_item);
		holder.loginName = (TextView) view.findViewById(R.id.loginName_contact_item);
	}

	@Override
	protected ViewHolder getViewHolder() {
		return new ContactHolder();
	}

	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		ContactHolder holder = (ContactHolder) viewHolder;
		if (list != null) {
			ResultOfGetFriends.FriendInfo contact = list.get(position);
			if (contact != null) {
				// 根据position获取分类的首字母的char ascii值
				int section = getSectionForPosition(position);
				// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
				if (position == getPositionForSection(section)) {
					// Example: with initials A, B, B, row 1 shows "B", and row 2 hides its header
					// because getPositionForSection returns 1, not 2.
					holder.content.setVisibility(View.VISIBLE);
					holder.content.setText(contact.getInitial());
				} else {
					holder.content.setVisibility(View.GONE);
				}
				holder.name.setText(contact.getUserName());
				holder.loginName.setText(contact.getLoginName());
				// The icon path is turned into a full URL, and the default header drawable is
				// passed along with it.
				DisplayUtils.setImageViewContent(CTX, holder.headImage, HttpConfig.getFullUrlPath(contact.getUserIcon()),
						R.drawable.common_default_header);
			}
		}
	}
}
