/*
 * List adapter for picking items, where each entry's second value is the shown label and its third
 * value is the selected flag. The first value is carried along untouched. Single or multiple
 * choice is fixed at construction and decides both the row layout and what a tap does. getView
 * reuses rows, gives each newly inflated row one CheckListener, and points it at the row's current
 * position on every bind. The listener keeps the checkbox and the entry's flag in step.
 * getSelectedData returns only the entries whose flag is set.
 */
package com.galdarix.hailifang.module.mine.selectitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.utils.ThreeDataStruct;

import java.util.ArrayList;
import java.util.List;

public class ProjSelAdapter extends BaseAdapter {

	private List<ThreeDataStruct<Integer, String, Boolean>> data;

	private Context context;

	private LayoutInflater inflater;
	
	/**
	 * Every checkbox ever inflated, in creation order. In single-choice mode, all but the tapped
	 * box are unchecked when a row is selected.
	 */
	private List<CheckedTextView> views = new ArrayList<CheckedTextView>();

	/**
	 * Fixed by the constructor. The inflated row layout depends on it, so changing it later would
	 * mix two kinds of rows.
	 */
	private boolean isMutChoice = false;

	public ProjSelAdapter(Context context, boolean isMutChoice) {
		this.context = context;
		this.isMutChoice = isMutChoice;
		inflater = LayoutInflater.from(this.context);
		data = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
	}

	/**
	 * Builds a new list of the selected entries in data order. The entries are the same objects
	 * the adapter holds.
	 */
	public List<ThreeDataStruct<Integer, String, Boolean>> getSelectedData() {
		List<ThreeDataStruct<Integer, String, Boolean>> list = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
		for (ThreeDataStruct<Integer, String, Boolean> bean : data) {
			if (bean.getThree())
				list.add(bean);
		}
		return list;
	}

	/**
	 * A null argument is ignored and the old entries stay. Otherwise the entries are copied into
	 * the adapter's own list, but they stay the same objects, so later taps change the caller's
	 * structs too.
	 */
	public void setData(List<ThreeDataStruct<Integer, String, Boolean>> data) {
		if(data != null){
			this.data.clear();
			this.data.addAll(data);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GroupsHolder holder = null;
		CheckListener listener = null;
		if (convertView == null) {
			holder = new GroupsHolder();
			listener = new CheckListener();
			if (isMutChoice) {
				convertView = inflater.inflate(R.layout.project_select_condition_multiple_item,
								parent, false);
			} else {
				convertView = inflater.inflate(R.layout.project_select_condition_single_item,
								parent, false);
			}
			holder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
			holder.box = (CheckedTextView) convertView.findViewById(R.id.box);
			views.add(holder.box);
			holder.box.setOnClickListener(listener);
			convertView.setTag(holder);
			// The listener is stored under a keyed tag (the box's id) next to the holder, so a
			// recycled row gives back the same listener.
			convertView.setTag(holder.box.getId(), listener);
		} else {
			holder = (GroupsHolder) convertView.getTag();
			listener = (CheckListener) convertView.getTag(holder.box.getId());
		}
		// A recycled row may have shown another position, so both the listener's position and the
		// box state are reset from data on every bind.
		listener.setPosition(position);
		ThreeDataStruct<Integer, String, Boolean> bean = data.get(position);
		holder.titleTxt.setText(bean.getTwo());
		if(bean.getThree())
			holder.box.setChecked(true);
		else
			holder.box.setChecked(false);
		return convertView;
	}


	/**
	 * Returns the adapter's own full list, selected and unselected, not a copy.
	 */
	public List<ThreeDataStruct<Integer, String, Boolean>> getSelectedDataStructs() {
		return data;
	}

	private class GroupsHolder {
		private TextView titleTxt;

		private CheckedTextView box;

	}

	public class CheckListener implements View.OnClickListener {

		private int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			CheckedTextView view = (CheckedTextView) v;
			// The state is read before toggling, so the flag is set to the opposite of the old
			// state, which matches the box after the toggle.
			boolean isChecked = view.isChecked();
			if(isMutChoice){
				view.toggle();
				data.get(position).setThree(isChecked?false:true);
			}else{
				// Single choice: every other tracked box and every other data entry are cleared,
				// then this entry is marked selected.
				for(CheckedTextView box:views){
					if(box != view){
						box.setChecked(false);
					}
				}
				for(int index = 0; index < data.size(); index++){
					if(position != index){
						data.get(index).setThree(false);
					}
				}
				// Tapping a box that is already checked in single-choice mode leaves it checked,
				// so there is no way to end up with nothing selected by tapping.
				data.get(position).setThree(true);
				view.setChecked(true);
			}
		}
	}

}
