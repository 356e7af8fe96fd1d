/*
 * Lists a project's demands as name and detail rows, reusing the project_demand_type_item layout
 * and holder pattern of ProjectDetailDemandAdapter without click wiring.
 */
package com.galdarix.hailifang.module.project;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;

import java.util.List;

public class ProjectEditDemandAdapter extends
		BaseCustomAdapter<ProjectInfoBean.ProjectDemandInfo> {
	
	public ProjectEditDemandAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Assigns the caller's list object directly, so the adapter and the caller share one list and
	 * the caller's later edits are what rows read when redrawn.
	 */
	public ProjectEditDemandAdapter(Context context,List<ProjectInfoBean.ProjectDemandInfo> l) {
		super(context);
		list=l;
	}


	@Override
	protected int getContentViewResource() {
		return R.layout.project_demand_type_item;
	}

	
	@Override
	protected void initAdapterView(ViewHolder viewHolder, View convertView) {
		Holder holder = (Holder)viewHolder;
		holder.demandTxt = (TextView)convertView.findViewById(R.id.demandTxt);
		holder.contentTxt = (TextView)convertView.findViewById(R.id.contentTxt);
	}

	
	@Override
	protected ViewHolder getViewHolder() {
		return new Holder();
	}


	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		Holder holder = (Holder)viewHolder;
		
		// Fills the name and detail from the demand at this position in the shared list.
		ProjectInfoBean.ProjectDemandInfo bean = list.get(position);
		holder.demandTxt.setText(bean.getDemandName());
		holder.contentTxt.setText(bean.getDemandDetail());
	}
	
	
	private class Holder extends ViewHolder{
		
		private TextView demandTxt;
		private TextView contentTxt;
		
	}
	
}
