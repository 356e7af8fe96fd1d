/*
 * Fills the project list rows through BaseCustomAdapter's hooks: it supplies the row layout and a
 * new Holder, binds the holder's views, and then writes a project's title, short blurb, direction
 * labels, state text and thumbnail into them.
 */
package com.galdarix.hailifang.module.project;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.module.project.bean.ProjectListBean;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.StringUtils;

public class ProjectFragAdapter extends BaseCustomAdapter<ProjectListBean>{

	public ProjectFragAdapter(Context CTX) {
		super(CTX);
	}

	@Override
	protected int getContentViewResource() {
		return R.layout.project_item;
	}

	@Override
	protected void initAdapterView(ViewHolder viewHolder, View convertView) {
		Holder holder = (Holder) viewHolder;
		holder.iconImage = (ImageView) convertView.findViewById(R.id.iconImage);
		holder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
		holder.summaryTxt = (TextView) convertView.findViewById(R.id.summaryTxt);
		holder.labelTxt = (TextView) convertView.findViewById(R.id.labelTxt);
		holder.stateTxt = (TextView) convertView.findViewById(R.id.stateTxt);
	}

	@Override
	protected ViewHolder getViewHolder() {
		return new Holder();
	}

	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		Holder holder = (Holder) viewHolder;
		ProjectListBean bean =list.get(position);
		holder.nameTxt.setText(bean.getProjectTitle());
		holder.summaryTxt.setText(bean.getShortBlurb());
		// Builds the label from at most two direction names, each followed by a space, and adds
		// "..." if a third exists: ["A","B","C"] gives "A B ...", and ["A"] gives "A ".
		String temp ="";
		for (int i = 0; i < bean.getDirectionName().length; i++) {
			if(i == 2){
				temp += "...";
				break;
			}else {
				temp += bean.getDirectionName()[i]+" ";
			}
		}
		holder.labelTxt.setText(temp);
		holder.stateTxt.setText(StringUtils.getStateText(bean.getProjectStatus()));
		DisplayUtils.setImageViewContent(CTX, holder.iconImage, bean.getThumb(),R.drawable.project_list_loading_icon,R.drawable.project_list_loading_icon);
	}

	/**
	 * Returns null for a position at or past the end of the list instead of throwing.
	 */
	public ProjectListBean getProjectListBean(int position) {
		return list.size() > position ? list.get(position) : null;
	}
	
	private class Holder extends ViewHolder{
		private ImageView iconImage;
		private TextView nameTxt ,summaryTxt,labelTxt,stateTxt;
		
	}

}
