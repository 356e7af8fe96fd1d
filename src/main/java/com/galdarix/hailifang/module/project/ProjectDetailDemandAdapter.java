/*
 * Shows project requirements as name and description rows of project_demand_type_item, using the
 * BaseCustomAdapter holder cycle. The adapter registers itself as the row click listener and names
 * demandTxt, by view and by id, as the view to watch.
 */
package com.galdarix.hailifang.module.project;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectRequirement;

public class ProjectDetailDemandAdapter extends
		BaseCustomAdapter<GetProjectRequirement> implements BaseCustomAdapter.BaseCustomClickListener {

	public ProjectDetailDemandAdapter(Context context) {
		super(context);
		// Registered in the constructor so click wiring is in place before the first row is bound.
		setBaseCustomClickListener(this);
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
		
		// Reads from the list held by the base class; position must be within its size.
		GetProjectRequirement bean = list.get(position);
		holder.demandTxt.setText(bean.getRequirementName());
		holder.contentTxt.setText(bean.getRequirementDescription());
	}
	
	
	private class Holder extends ViewHolder{
		
		private TextView demandTxt;
		private TextView contentTxt;
		
	}

	@Override
	public void onClick(View v, ViewHolder viewHolder, final int position) {
	}

	@Override
	public View[] getListenerView(ViewHolder viewHolder) {
		Holder holder = (Holder) viewHolder;
		View[] array = { holder.demandTxt};

		return array;
	}

	@Override
	public int[] getListenerId(ViewHolder viewHolder) {
		Holder holder = (Holder) viewHolder;
		int[] array = { holder.demandTxt.getId()};
		return array;
	}

	
}
