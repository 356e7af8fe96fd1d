/*
 * Adapter for friend-list rows that finds seven row views once per holder in initAdapterView. It
 * also acts as its own BaseCustomClickListener, handing the base adapter the six clickable views
 * as parallel id and view arrays, plus an onClick callback.
 */
package com.galdarix.hailifang.module.message.friend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.test.TestBean;

public class MessageMyFriendAdapter extends BaseCustomAdapter<TestBean>  implements BaseCustomAdapter.BaseCustomClickListener {
	public MessageMyFriendAdapter(Context context) {
		super(context);
		// Passes this adapter as the BaseCustomClickListener, so the base class gets the
		// getListenerId, getListenerView and onClick implementations defined below.
		setBaseCustomClickListener(this);
	}
	@Override
	protected int getContentViewResource() {
		return R.layout.partner_investperson_myfirend_item;
	}
	//获取holder
	@Override
	protected ViewHolder getViewHolder() {
		return new MessageMyFriendHolder();
	}
	
	//初始化Holder
	@Override
	protected void initAdapterView(ViewHolder holder, View convertView) {
		// The cast holds because getViewHolder in this adapter only ever creates
		// MessageMyFriendHolder instances.
		MessageMyFriendHolder tempHolder = (MessageMyFriendHolder)holder;
			tempHolder.arrowImg 	    = (ImageView)convertView.findViewById(R.id.arrowImg);
			tempHolder.describeTxt      = (TextView)convertView.findViewById(R.id.describeTxt);
			// headerImg is looked up here but is left out of both listener arrays, so it gets no
			// click registration through them.
			tempHolder.headerImg 	    = (ImageView)convertView.findViewById(R.id.headerImg);
			tempHolder.identityTxt      = (TextView)convertView.findViewById(R.id.identityTxt);
			tempHolder.influenceTxt     = (TextView)convertView.findViewById(R.id.influenceTxt);
			tempHolder.influenceValueTxt = (TextView)convertView.findViewById(R.id.influenceValueTxt);
			tempHolder.nameTxt 		    = (TextView)convertView.findViewById(R.id.nameTxt);
	}

	//加载holder内容
	@Override
	protected void setHolderContent(ViewHolder holder, int position) {
		MessageMyFriendHolder tempHolder = (MessageMyFriendHolder)holder;
		TestBean bean = list.get(position);
	}

	
	/**
	 * 获取需要设置监听的id数组
	 */
	@Override
	public int[] getListenerId(ViewHolder holder) {
		MessageMyFriendHolder tempHolder = (MessageMyFriendHolder)holder;
		// Lists the same six views, in the same order, as getListenerView. When adding or removing
		// a clickable view, change both arrays together so they stay aligned index for index.
		return new int[]{
			R.id.arrowImg,
			R.id.describeTxt,
			R.id.identityTxt,
			R.id.influenceTxt,
			R.id.nameTxt,
			R.id.influenceValueTxt
		};
	}

	@Override
	public View[] getListenerView(ViewHolder holder) {
		MessageMyFriendHolder tempHolder = (MessageMyFriendHolder)holder;
		return new View[]{
				tempHolder.arrowImg,
				tempHolder.describeTxt,
				tempHolder.identityTxt,
				tempHolder.influenceTxt,
				tempHolder.nameTxt,
				tempHolder.influenceValueTxt
		};
	}

	@Override
	public void onClick(View view, ViewHolder holder, int position) {
		
	}
	/**
	 * Caches the row's views found in initAdapterView, so later binds read fields instead of
	 * searching the view tree.
	 */
	private class MessageMyFriendHolder extends ViewHolder{
		private ImageView arrowImg;
		private TextView describeTxt;
		private ImageView headerImg;
		private TextView identityTxt;
		private TextView influenceTxt;
		private TextView influenceValueTxt;
		private TextView nameTxt;
	}
	
}
