/*
 * Draws and manages a list of selectable condition rows. Each row is a triple of id, title and
 * selected flag, and it is drawn as a checkable box in a single-choice or multiple-choice layout.
 * Clicks go to a CheckListener stored on each recycled row. The listener changes the rows'
 * selected flags according to whether an "all" row sits at position 0 and whether several rows may
 * be chosen, then redraws. getSelectedDataStructs returns the adapter's whole row list, and the
 * third value of each row tells whether it is selected.
 */
package com.galdarix.hailifang.module.project.edit.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.utils.ThreeDataStruct;

import java.util.ArrayList;
import java.util.List;

public class ProjSelConditionAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ThreeDataStruct<Integer, String, Boolean>> data;
	/**
	 * Every checkbox ever created, in creation order. Entry i is not necessarily the box of data
	 * row i, so clicks update the data and redraw the rows.
	 */
	private List<CheckedTextView> views = new ArrayList<CheckedTextView>();
	private boolean isMutChoice = false;
	private boolean haveAll = false;
	/**
	 * Stays true until setData finds a row already selected or a row is clicked. While true, position 0 is drawn
	 * checked when the "all" row is present.
	 */
	private boolean isFirst = true;

	/**
	 * @param isMutChoice
	 *            多选/单选
	 * @param haveTop
	 *            true表示有一条全部的条目   false表示没有
	 */
	public ProjSelConditionAdapter(Context context, boolean isMutChoice, boolean haveTop) {
		super();
		this.context = context;
		this.isMutChoice = isMutChoice;
		this.haveAll = haveTop;
		inflater = LayoutInflater.from(context);
		data = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
	}

	/**
	 * A null list is ignored and the old rows stay. Otherwise the rows are copied into the
	 * adapter's own list. isFirst can only be turned off here and is never set back to true.
	 */
	public void setData(List<ThreeDataStruct<Integer, String, Boolean>> dataList) {
		if (dataList != null) {
			data.clear();
			data.addAll(dataList);
			for (ThreeDataStruct<Integer, String, Boolean> bean : dataList) {
				if (bean.getThree()) {
					isFirst = false;
					break;
				}
			}
			notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ConditionHolder holder = null;
		CheckListener checkListener = null;
		if (convertView == null) {
			holder = new ConditionHolder();
			checkListener = new CheckListener();
			if (isMutChoice) {
				convertView = inflater.inflate(R.layout.project_select_condition_multiple_item, parent, false);
			} else {
				convertView = inflater.inflate(R.layout.project_select_condition_single_item, parent, false);
			}
			holder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
			holder.selRela = (RelativeLayout) convertView.findViewById(R.id.selRela);
			holder.box = (CheckedTextView) convertView.findViewById(R.id.box);
			// Boxes are added only when a row view is first inflated, so the list grows with the
			// number of views created, not with the number of data rows.
			views.add(holder.box);
			// add listener
			holder.box.setOnClickListener(checkListener);
			convertView.setTag(holder);
			// The box's id is a resource id, and setTag(int, Object) needs one as its key. This
			// keeps the listener beside the holder on the same view.
			convertView.setTag(holder.box.getId(), checkListener);
		} else {
			holder = (ConditionHolder) convertView.getTag();
			checkListener = (CheckListener) convertView.getTag(holder.box.getId());
		}
		// Recycled views move between positions, so the listener's position must be reset on every
		// bind, before any click can use it.
		checkListener.setPosition(position);
		// set data
		ThreeDataStruct<Integer, String, Boolean> bean = data.get(position);
		holder.titleTxt.setText(bean.getTwo());
		if (bean.getThree()) {
			holder.box.setChecked(true);
		} else {
			holder.box.setChecked(false);
		}
		// Only the box is checked here, and data row 0 keeps false. For example, with an "all" row
		// and no selected rows, row 0 looks checked, but its third value stays false until a click
		// or setData changes it.
		if (isFirst) {
			if (position == 0&&haveAll) {
				holder.box.setChecked(true);
			}
		}
		return convertView;
	}

	private class ConditionHolder {

		private RelativeLayout selRela;

		private TextView titleTxt;

		private CheckedTextView box;
	}

	/**
	 * Returns the live backing list, so changes made through it change what the adapter draws.
	 */
	public List<ThreeDataStruct<Integer, String, Boolean>> getSelectedDataStructs() {
		return data;
	}

	public class CheckListener implements View.OnClickListener {

		private int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			CheckedTextView view = (CheckedTextView) v;
			boolean isChecked = view.isChecked();
			isFirst = false;
			if (haveAll) {// 有全部的选项
				if (isMutChoice) {// 多选
					int index = 0;
					// Choosing "all" at position 0 sets row 0 true and clears every other row. For
					// example, rows [all, A, B] with A set become [true, false, false].
					if (position == 0) {
						views.get(0).setChecked(true);
						data.get(0).setThree(true);
						for (ThreeDataStruct<Integer, String, Boolean> row : data) {
							if (position != index) {
								row.setThree(false);
							}
							index++;
						}
					} else {
						// Choosing any other row clears "all" and flips only that row. The new
						// flag is the opposite of the box state read before the click.
						views.get(0).setChecked(false);
						data.get(0).setThree(false);
						view.toggle();
						data.get(position).setThree(!isChecked);
					}

				} else {// 单选
					// In single choice with an "all" row, every other row is cleared first.
					// Tapping a row that is already selected leaves it selected.
					int index = 0;
					for (ThreeDataStruct<Integer, String, Boolean> row : data) {
						if (position != index) {
							row.setThree(false);
						}
						index++;
					}
					boolean selfSelected = data.get(position).getThree();
					if (!selfSelected) {
						data.get(position).setThree(true);
						view.toggle();
					}
				}
			} else {
				// 没有全部的选项
				if (isMutChoice) {
					// In multiple choice without an "all" row, each tap flips just that row, and
					// the other rows are unchanged.
					view.toggle();
					data.get(position).setThree(!isChecked);
				} else {// 单选
					// In single choice without an "all" row, every other row is cleared and the
					// tapped row is set true, even when it was already set.
					int index = 0;
					for (ThreeDataStruct<Integer, String, Boolean> row : data) {
						if (position != index) {
							row.setThree(false);
						}
						index++;
					}
					data.get(position).setThree(true);
					view.toggle();
				}
			}
			// The redraw sets every visible box from the data, so the direct box changes above
			// only hold until getView runs again.
			notifyDataSetChanged();
		}
	}
}
