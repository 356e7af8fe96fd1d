/*
 * Adapter type for ProjectEditCommentBean rows on BaseCustomAdapter and its click-listener
 * interface. Each hook here returns 0 or null or has an empty body.
 */
package com.galdarix.hailifang.module.project;

import android.content.Context;
import android.view.View;

import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;

public class ProjectEditCommentAdapter extends BaseCustomAdapter<ProjectEditCommentBean> implements BaseCustomAdapter.BaseCustomClickListener {
	
	
	public ProjectEditCommentAdapter(Context context) {
		super(context);
	}


	@Override
	protected int getContentViewResource() {
		return 0;
	}

	
	@Override
	protected void initAdapterView(ViewHolder viewHolder, View convertView) {
		
	}

	
	@Override
	protected ViewHolder getViewHolder() {
		return null;
	}


	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
	
	}
	
	


	@Override
	public void onClick(View v, ViewHolder viewHolder, int position) {
		
	}


	@Override
	public View[] getListenerView(ViewHolder viewHolder) {
		return null;
	}


	@Override
	public int[] getListenerId(ViewHolder viewHolder) {
		return null;
	}
	
	
}
