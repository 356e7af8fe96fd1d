/*
 * Lets the user choose a single demand sub-item from a two-level expandable list and reports the
 * edited lists to the host through projectEditInterface. groupData holds the top-level rows and
 * childData the sub-rows, as parallel lists. Each entry's third value is its selected flag. The
 * click listener and refreshDataWithParams both rewrite these flags, then push both lists back
 * into the adapter so the rows redraw. The host calls confirm to send the current lists. The data
 * constructor copies its input, so edits here stay local until confirm passes the copies out.
 */
package com.galdarix.hailifang.module.project.popwindow;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.module.project.edit.ProjectEditBaseFragment;
import com.galdarix.hailifang.module.project.edit.demand.ProjectAddDemandAdapter;
import com.galdarix.hailifang.utils.LogUtils;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ProjectFragDemandFrag extends ProjectEditBaseFragment implements IRefreshDataWithParamsListener {
	@ViewInject(R.id.demandListView)
	private ExpandableListView demandListView;	
	
	private ProjectAddDemandAdapter adapter;
	private ProjectAddDemandAdapter.GroupViewHolder groupViewHolder;

	private boolean haveAll = true;
	
	/**
	 * Entry i of childData holds the sub-items of group i. The loops in refreshDataWithParams
	 * index childData with group positions, so childData needs at least as many entries as
	 * groupData.
	 */
	private List<ThreeDataStruct<Integer, String, Boolean>> groupData = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
	private List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> childData = new ArrayList<ArrayList<ThreeDataStruct<Integer, String, Boolean>>>();
	/**
	 * The in-group index of the last flagged child found by the constructor, or -1 when none is
	 * flagged.
	 */
	private int childSelPosition = -1;
	
	public ProjectFragDemandFrag() {
	}
	
	/**
	 * Builds a new struct for each entry so flag changes here do not alter the caller's lists. For
	 * example, if children [[false,true],[false,false]] are passed in, childSelPosition becomes 1.
	 */
	public ProjectFragDemandFrag(List<ThreeDataStruct<Integer, String, Boolean>> groupData, List<ArrayList<ThreeDataStruct<Integer,String,Boolean>>> childData) {
		for (ThreeDataStruct<Integer, String, Boolean> s : groupData) {
			this.groupData.add(new ThreeDataStruct<Integer, String, Boolean>(s.getOne(), s.getTwo(), s.getThree()));
		}
		
		for (ArrayList<ThreeDataStruct<Integer, String, Boolean>> i : childData) {
			ArrayList<ThreeDataStruct<Integer, String, Boolean>> r = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
			int index = 0;
			for (ThreeDataStruct<Integer, String, Boolean> s : i) {
				if (s.getThree()) childSelPosition = index;
				r.add(new ThreeDataStruct<Integer, String, Boolean>(s.getOne(), s.getTwo(), s.getThree()));
				index++;
			}
			this.childData.add(r);
		}
	}

	public ProjectFragDemandFrag(boolean haveAll) {
		this.haveAll = haveAll;
	}

	@Override
	protected void initView(View view) {
		setActionTitle("筛选");
		demandListView.setOnGroupClickListener(groupClickListener);
		demandListView.setOnChildClickListener(childClickListener);	
		// Single-choice mode keeps at most one row checked. The click listener relies on this when
		// it reads getCheckedItemCount.
		demandListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		
		adapter = new ProjectAddDemandAdapter(CTX);
		demandListView.setAdapter(adapter);
		demandListView.setGroupIndicator(null);
		
		adapter.setGroupData(groupData);
		adapter.setChildData(childData);
		// Restores the checked row only when the constructor found a flagged child.
		if (childSelPosition != -1) {
			demandListView.setItemChecked(childSelPosition, true);
		}
	}

	@Override
	protected int getContentViewID() {
		return R.layout.project_frag_demand_frag;
	}

	@Override
	protected Context initContext() {
		return getActivity();
	}

	@Override
	protected boolean isInvalidateView() {
		return false;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.project_demand_type_menu, menu);
	}

	@Override
	public void onLeftClick(View v) {
		super.onLeftClick(v);
		projectEditInterface.editBack();
	}
	
	private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			// Keeps the tapped group's view holder. Returning false lets the list expand or
			// collapse the group as usual.
			groupViewHolder = (ProjectAddDemandAdapter.GroupViewHolder) v.getTag();
			return false;
		}
		
	};
	
	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView listview, View view, int groupPosition, int childPosition, long l) {
			ProjectAddDemandAdapter.ChildViewHolder holder = (ProjectAddDemandAdapter.ChildViewHolder) view.getTag();
			// The position and count are read before setItemChecked below, so they describe the
			// state before this tap.
			int checkedItemPosition = demandListView.getCheckedItemPosition();
			int checkedItemCount = demandListView.getCheckedItemCount();
			
			boolean isChecked = childData.get(groupPosition).get(childPosition).getThree();
			// Converts the (group, child) pair to a packed position, then to a flat list row, and
			// checks that row.
			demandListView.setItemChecked(demandListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)), true);
			LogUtils.e("", "选中的条目ID -- >  " + checkedItemPosition);
			LogUtils.e("", "当前条目是否被选中-- >  " + isChecked);
			// Both branches end with exactly one child flag true, the tapped one, and every group
			// flag false. The branch with no prior checked row also ticks the checkbox directly.
			if (checkedItemCount > 0) {
				for (ArrayList<ThreeDataStruct<Integer, String, Boolean>> child : childData) {
					for (ThreeDataStruct<Integer, String, Boolean> c : child) {
						if (c.getThree()) {
							c.setThree(false);
						}
					}
				}
				childData.get(groupPosition).get(childPosition).setThree(true);
				for (ThreeDataStruct<Integer, String, Boolean> s : groupData) {
					s.setThree(false);
				}
			} else {
				for (ArrayList<ThreeDataStruct<Integer, String, Boolean>> child : childData) {
					for (ThreeDataStruct<Integer, String, Boolean> c : child) {
						c.setThree(false);
					}
				}
				for (ThreeDataStruct<Integer, String, Boolean> s : groupData) {
					s.setThree(false);
				}
				holder.childBox.setChecked(true);
				childData.get(groupPosition).get(childPosition).setThree(true);
			}

			adapter.setChildData(childData);
			adapter.setGroupData(groupData);
			
			// Returning true marks the tap as handled.
			return true;
		}
		
	};
	
	/**
	 * Returns the index of the last flagged group, or -1 if none is flagged. For example, flags
	 * [false,true,false] give 1.
	 */
	private int getGroupSelectIndex() {
		int groupSelIndex = -1;
		int groupIndex = 0;
		
		for (ThreeDataStruct<Integer, String, Boolean> g : groupData) {
			if (g.getThree()) {
				groupSelIndex = groupIndex;
			}
			groupIndex++;
		}

		return groupSelIndex;
	}
	
	/**
	 * Returns {group, child} for the last flagged child, or null if no child is flagged. For
	 * example, [[false],[false,true]] gives {1,1}.
	 */
	private int[] getChildSelectIndex() {
		int[] index = null;
		int childIndex = 0;
		int childItemIndex = 0;
		
		int childSelIndex = -1;
		int childItemSelIndex = -1;
		
		for (ArrayList<ThreeDataStruct<Integer, String, Boolean>> child : childData) {
			childItemIndex = 0;
			for (ThreeDataStruct<Integer, String, Boolean> childItem : child) {
				if (childItem.getThree()) {
					childSelIndex = childIndex;
					childItemSelIndex = childItemIndex;
				}
				childItemIndex++;
			}
			
			childIndex++;
		}
		if (childSelIndex != -1 && childItemSelIndex != -1) {
			index = new int[]{childSelIndex, childItemSelIndex};
		}
		return index;
	}
	
	/**
	 * An empty group list shows a toast instead of reporting. A missing listener means nothing is
	 * sent at all.
	 */
	public void confirm() {
		if (groupData.size() > 0) {
			if (!isListenerEmpty())
				projectEditInterface.onConditionResultDemand(groupData, childData, this);
		} else {
			ToastUtil.showShort(CTX, "还未选择");
		}
	}

	/**
	 * Expects objects[0] to be an Integer group index and objects[1] to be a Boolean. A call with
	 * exactly one argument fails when it reads objects[1].
	 */
	@Override
	public void refreshDataWithParams(Object... objects) {
		if (objects.length != 0) {
			Object position = objects[0];
			Object obj = objects[1];
			
			if (position instanceof Integer) {
				int groupIndex = (Integer) position;
				boolean isChecked = (Boolean) obj;
				
				// Checking a group selects it and all its children and clears every other group.
				// For example, checking group 2 of 3 leaves the group flags [false,false,true].
				if (isChecked) {
					for (int i = 0; i < groupData.size(); i++) {
						if (i == groupIndex) {
							groupData.get(i).setThree(isChecked);
							for (ThreeDataStruct<Integer, String, Boolean> g : childData.get(i)) {
								g.setThree(isChecked);
							}
						} else {
							groupData.get(i).setThree(false);
							for (ThreeDataStruct<Integer, String, Boolean> g : childData.get(i)) {
								g.setThree(false);
							}
						}
					}
				} else {
					// Unchecking clears only this group and its children and leaves the other
					// groups as they were.
					groupData.get(groupIndex).setThree(false);
					for (ThreeDataStruct<Integer, String, Boolean> g : childData.get(groupIndex)) {
						g.setThree(false);
					}
				}
				
				adapter.setGroupData(groupData);
				adapter.setChildData(childData);
			}
		}
	}
}
