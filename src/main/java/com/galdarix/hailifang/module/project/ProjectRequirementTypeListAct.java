package com.galdarix.hailifang.module.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.projectmanageri.require.ProjectRequireListRequest;
import com.galdarix.hailifang.http.request.projectmanageri.require.ProjectRequireListResult;
import com.galdarix.hailifang.module.project.edit.demand.ProjectAddDemandAdapter;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * Lets the user pick one requirement category from a two-level list loaded from the server. The
 * response is turned into group and child lists of (id, name, selected) triples and handed to a
 * ProjectAddDemandAdapter. The child click listener keeps a single selection by updating both the
 * list's checked state and these flags. The home button ends the screen with RESULT_OK and the
 * string "null" as its result extra.
 */
public class ProjectRequirementTypeListAct extends BaseActivity {

	/** 需求类别 */
	@ViewInject(R.id.elistview)
	private ExpandableListView demandListView;

	/** id, 需求名称, 是否被选中 */
	private ArrayList<ThreeDataStruct<Integer, String, Boolean>> groupData = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
	/**
	 * Holds one inner list per group, in the same order as groupData, so index i of each describes
	 * the same category.
	 */
	private ArrayList<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> childData = new ArrayList<ArrayList<ThreeDataStruct<Integer, String, Boolean>>>();

	private ProjectAddDemandAdapter adapter;
	/**
	 * Holds the row holder of a group, so a child click can update that group's checkbox.
	 */
	private ProjectAddDemandAdapter.GroupViewHolder         groupViewHolder;

	@Override
	protected void initView(Bundle savedInstanceState) {
		demandListView.setOnGroupClickListener(groupClickListener);
		demandListView.setOnChildClickListener(childClickListener);
		demandListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);

		adapter = new ProjectAddDemandAdapter(CTX);
		demandListView.setAdapter(adapter);
		demandListView.setGroupIndicator(null);

		getProjectRequireData();
	}

	/**获取项目需求选项*/
	private void getProjectRequireData() {
		showProgressDialog();
		ProjectRequireListRequest r = new ProjectRequireListRequest();
		HttpProcessor.execute(CTX, "http://server.example:8007/Interface", r, ProjectRequireListResult.class, new HttpListener<ProjectRequireListResult>() {

			@Override
			public void onSuccess(ProjectRequireListResult bean) {
				// Lists are rebuilt only when the code is 1; the progress dialog is dismissed on
				// any response and on failure.
				if(bean.getCode() == 1){
					ArrayList<ProjectRequireListResult.ProjectRequireInfo> group = bean.getDatas();
					if(group != null){
						if(groupData.size()>0){
							groupData.clear();
						}
						for (ProjectRequireListResult.ProjectRequireInfo p : group) {
							groupData.add(new ThreeDataStruct<Integer, String, Boolean>(p.getTypeId(), p.getTypeName(), false));
							ArrayList<ThreeDataStruct<Integer, String, Boolean>> tempList = new ArrayList<ThreeDataStruct<Integer,String,Boolean>>();
							// The child list for each group is appended right after its group
							// entry, which keeps the two lists' indexes aligned.
							for(ProjectRequireListResult.ProjectRequireSubInfo sub : p.getSubTypeList()){
								tempList.add(new ThreeDataStruct<Integer, String, Boolean>(sub.getSubTypeId(), sub.getSubTypeName(), false));
							}
							childData.add(tempList);
						}
					}
					adapter.setGroupData(groupData);
					adapter.setChildData(childData);
				}
				dismissProgressDialog();
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException e, String errorDesc) {
				dismissProgressDialog();
			}
		});
	}
	@Override
	protected int getContentViewID() {
		return R.layout.project_requirement_type_list_act;
	}

	private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

			// Remembers the last tapped group's holder; a child click looks up its own group's holder.
			// Returning false keeps the normal expand and collapse.
			groupViewHolder = (ProjectAddDemandAdapter.GroupViewHolder) v.getTag();
			return false;
		}
	};

	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView listview, View view, int groupPosition, int childPosition, long rowId) {
			ProjectAddDemandAdapter.ChildViewHolder childHolder = (ProjectAddDemandAdapter.ChildViewHolder) view.getTag();
			// Both values are read before the toggle below; in single choice mode the count is 0
			// or 1.
			int selected = demandListView.getCheckedItemPosition();
			int count = demandListView.getCheckedItemCount();
			// The child's flat list position is used for the checked state.
			int flatPosition = demandListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
			boolean checked = demandListView.isItemChecked(flatPosition);
			demandListView.setItemChecked(flatPosition, !checked);
			// getChildAt takes an index among the visible rows, so the first visible position is
			// subtracted; it returns null when the group row is scrolled off screen.
			View groupView = demandListView.getChildAt(demandListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)) - demandListView.getFirstVisiblePosition());
			groupViewHolder = groupView != null ? (ProjectAddDemandAdapter.GroupViewHolder) groupView.getTag() : null;
			System.out.println(selected);
			System.out.println(checked);

			// With nothing checked yet, the boxes and flags are flipped directly; the group's flag
			// becomes true exactly when its child becomes checked.
			if (count <= 0) {
				childHolder.childBox.setChecked(!checked);
				if (groupViewHolder != null) {
					groupViewHolder.parentBox.setChecked(!checked);
				}
				childData.get(groupPosition).get(childPosition).setThree(!checked);
				groupData.get(groupPosition).setThree(!checked ? true : false);
			} else {
				// Otherwise every flag is reset so at most one child stays selected; then the
				// tapped child and its group take the new state, and the data is passed back to
				// the adapter so the list redraws.
				for (int i = 0; i < groupData.size(); i++) {
					groupData.get(i).setThree(false);
					for (ThreeDataStruct<Integer, String, Boolean> c : childData.get(i)) {
						c.setThree(false);
					}
				}
				childData.get(groupPosition).get(childPosition).setThree(!checked);
				groupData.get(groupPosition).setThree(!checked ? true : false);

				adapter.setChildData(childData);
				adapter.setGroupData(groupData);
			}

			// Returning true marks the click as handled, so the list does no further default
			// handling.
			return true;
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {

		// The home button returns RESULT_OK with the literal string "null" under the "result" key,
		// then closes the screen.
		case android.R.id.home:
			Intent intent = new Intent();
			intent.putExtra("result", "null");
			setResult(RESULT_OK, intent);
			this.finish();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
}
