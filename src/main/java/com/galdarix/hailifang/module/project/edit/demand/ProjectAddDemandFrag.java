/*
 * Runs a form for adding or editing one demand: name, detail and return inputs, plus a two-level
 * type picker in an ExpandableListView. The picked type is stored only in the Boolean third slot
 * of each ThreeDataStruct in groupData and childData. The child-click handler rewrites those
 * flags, and getGroupSelectIndex and getChildSelectIndex recover the choice by scanning them. The
 * right top-bar button either closes the picker and shows the chosen names, or validates the form
 * and passes a ProjectDemandInfo to projectEditInterface. setProjectRequireMentInfo and
 * setPosition must run before initView for prefilling and edit mode to take effect.
 */
package com.galdarix.hailifang.module.project.edit.demand;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.project.edit.ProjectEditBaseFragment;
import com.galdarix.hailifang.utils.InputUtils;
import com.galdarix.hailifang.utils.LogUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加需求
 * @type ProjectAddDemandFrag
 */
public class ProjectAddDemandFrag extends ProjectEditBaseFragment {
	@ViewInject(R.id.demandScroll)
	private ScrollView demandScroll;
	@ViewInject(R.id.demandListView)
	private ExpandableListView demandListView;
	@ViewInject(R.id.selectLinear)
	private LinearLayout selectLinear;

	@ViewInject(R.id.nameInput)
	private EditText nameInput;
	@ViewInject(R.id.detailInput)
	private EditText detailInput;
	@ViewInject(R.id.payInput)
	private EditText payInput;
	@ViewInject(R.id.demandTypeTxt)
	private TextView demandTypeTxt;
	// 需求的分类说明
	private ArrayList<ThreeDataStruct<Integer, String, Boolean>> groupData = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
	// 需求的分类
	private ArrayList<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> childData = new ArrayList<ArrayList<ThreeDataStruct<Integer, String, Boolean>>>();
	// 测试界面路由判断参数
	private boolean bIsTesting = true;
	// 需求任务的信息
	private ProjectInfoBean.ProjectDemandInfo projectDemandInfo;

	/**
	 * In initView, and again after each child click, this receives the groupData and childData
	 * list objects themselves, not copies.
	 */
	private ProjectAddDemandAdapter adapter;
	// 当前操作的需求的位置编号，由于是编辑活动，如果当前参数赋值就是编辑需求，否则为添加需求。
	private int position = -1;

	public ProjectAddDemandFrag() {
	}

	/**
	 * Builds a new ThreeDataStruct for every entry, so toggling flags here leaves the caller's
	 * structs untouched. index restarts at zero for each group, so childSelPosition ends as the
	 * in-group index of the last flagged child: for groups [[false,true],[false,false,true]] it
	 * becomes 2.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ProjectAddDemandFrag(List<ThreeDataStruct<Integer, String, Boolean>> groupData, List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> childData) {

		for (ThreeDataStruct s : groupData) {
			this.groupData.add(new ThreeDataStruct((Integer) s.getOne(), (String) s.getTwo(), (Boolean) s.getThree()));
		}

		for (ArrayList<ThreeDataStruct<Integer, String, Boolean>> i : childData) {
			ArrayList<ThreeDataStruct<Integer, String, Boolean>> childCopy = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
			int index = 0;
			for (ThreeDataStruct s : i) {
				if (((Boolean) s.getThree()).booleanValue())
					childSelPosition = index;
				childCopy.add(new ThreeDataStruct((Integer) s.getOne(), (String) s.getTwo(), (Boolean) s.getThree()));
				index++;
			}

			this.childData.add(childCopy);
		}
	}

	public ArrayList<ThreeDataStruct<Integer, String, Boolean>> getGroupData() {
		return groupData;
	}

	public void setGroupData(ArrayList<ThreeDataStruct<Integer, String, Boolean>> groupData) {
		this.groupData = groupData;
	}

	public ArrayList<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> getChildData() {
		return childData;
	}

	public void setChildData(ArrayList<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> childData) {
		this.childData = childData;
	}

	@Override
	protected int getContentViewID() {
		return R.layout.project_edit_demand_add_demand_act;
	}

	// 分组父视图的显示控件
	private ProjectAddDemandAdapter.GroupViewHolder groupViewHolder;

	@Override
	protected void initView(View view) {
		// 设置操作栏标题和目录
		setActionTitle("添加需求");
		topBar.setRightText("完成");

		// Prefills only when projectDemandInfo was set; otherwise the inputs stay empty and
		// demandTypeTxt keeps its layout text.
		setContentDisplay();

		demandTypeTxt.setOnClickListener(clickListener);
		// 设置监听事件
		demandListView.setOnGroupClickListener(groupClickListener);
		demandListView.setOnChildClickListener(childClickListener);

		// In single-choice mode getCheckedItemCount is 0 or 1, which the child-click handler
		// branches on.
		demandListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		// 设置适配器
		adapter = new ProjectAddDemandAdapter(CTX);
		adapter.setHaveAll(false);
		demandListView.setAdapter(adapter);
		// 隐藏指示器
		demandListView.setGroupIndicator(null);
		adapter.setGroupData(groupData);
		adapter.setChildData(childData);

		if (childSelPosition != -1)
			demandListView.setItemChecked(childSelPosition, true);
	}

	private void setContentDisplay() {
		if (projectDemandInfo != null) {
			InputUtils.setInputAndSelection(nameInput, projectDemandInfo.getDemandName());
			InputUtils.setInputAndSelection(detailInput, projectDemandInfo.getDemandDetail());
			InputUtils.setInputAndSelection(payInput, projectDemandInfo.getDemandReturn());
			setDemandTypeDisplay(projectDemandInfo.getTypeName(), projectDemandInfo.getSubTypeName());
		}
	}

	/**
	 * Shows the placeholder only when both names are empty; otherwise it joins them with one
	 * space, so "Design" and "Logo" give "Design Logo".
	 */
	private void setDemandTypeDisplay(String typeName, String subTypeName) {
		String text = "";
		if (StringUtils.isEmpty(typeName) && StringUtils.isEmpty(subTypeName))
			text = "请选择";
		else
			text = new StringBuilder(String.valueOf(typeName)).append(" ").append(subTypeName).toString();

		demandTypeTxt.setText(text);
	}

	/**
	 * true switches to picker mode, showing selectLinear and the list and hiding the form;
	 * isSelectViewDisplay reads selectLinear's visibility back as the current mode.
	 */
	private void displaySelectView(boolean bool) {
		if (bool) {
			selectLinear.setVisibility(View.VISIBLE);
			demandListView.setVisibility(View.VISIBLE);
			demandScroll.setVisibility(View.GONE);
		}
		else {
			selectLinear.setVisibility(View.GONE);
			demandListView.setVisibility(View.GONE);
			demandScroll.setVisibility(View.VISIBLE);
		}
	}

	private boolean isSelectViewDisplay() {
		return selectLinear.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.project_demand_type_menu, menu);
	}

	@Override
	public void onLeftClick(View v) {
		projectEditInterface.editBack();
	}

	@Override
	public void onRightClick(View v) {
		// 优先判断是否是需求类型选择控件正常显示的状态
		if (!isSelectViewDisplay()) {
			// The indices are read only after checkInputData has passed, which guarantees
			// groupSelIndex >= 0 and a non-null childSelArray for the lookups below.
			if (checkInputData()) {

				int groupSelIndex = getGroupSelectIndex();
				int[] childSelArray = getChildSelectIndex();

				ProjectInfoBean.ProjectDemandInfo bean = new ProjectInfoBean.ProjectDemandInfo();
				bean.setDemandName(InputUtils.getInputText(nameInput));
				bean.setDemandDetail(InputUtils.getInputText(detailInput));
				bean.setDemandReturn(InputUtils.getInputText(payInput));
				bean.setTypeId(groupData.get(groupSelIndex).getOne());
				bean.setTypeName(groupData.get(groupSelIndex).getTwo());

				bean.setSubTypeId((childData.get(childSelArray[0]).get(childSelArray[1]).getOne()));
				bean.setSubTypeName(childData.get(childSelArray[0]).get(childSelArray[1]).getTwo());
				if (projectDemandInfo != null)
					bean.setRequirementId(projectDemandInfo.getRequirementId());
				// The result goes out only when super.isListenerEmpty() is false; position -1
				// means add, and any other value replaces the demand at that position.
				if (!super.isListenerEmpty())
					if (position == -1)
						projectEditInterface.setAddDemandResult(bean);
					else
						projectEditInterface.setEditDemandResult(position, bean);
			}
		}
		else {
			displaySelectView(false);

			// 获取当前选择索引
			int groupSelIndex = getGroupSelectIndex();
			int[] childSelArray = getChildSelectIndex();
			// 获取标签文字显示
			String typeName = "";
			String typeSubName = "";
			// With nothing picked, a lookup throws (index -1 or a null array). The catch keeps
			// whatever was read before the throw, so with no group flagged both names stay empty
			// and the placeholder is shown.
			try {
				displaySelectView(false);
				typeName = groupData.get(groupSelIndex).getTwo();
				typeSubName = childData.get(childSelArray[0]).get(childSelArray[1]).getTwo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			setDemandTypeDisplay(typeName, typeSubName);
		}
	}

	@Override
	protected Context initContext() {
		return getActivity();
	}

	@Override
	protected boolean isInvalidateView() {
		return false;
	}

	/*-----------------------------需求分类选择列表相关函数定义区分------------------------*/

	private int childSelPosition = -1;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.demandTypeTxt:
				if (bIsTesting) {

					if (adapter == null) {

						adapter = new ProjectAddDemandAdapter(CTX);
					}

					displaySelectView(true);
				}
				break;
			}
		}
	};

	/*-----------------------------实现扩展列表监听接口定义区分------------------------*/
	private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			// Remembers the holder of the last tapped group row so onChildClick can tick its
			// parentBox; returning false keeps the default expand and collapse.
			groupViewHolder = (ProjectAddDemandAdapter.GroupViewHolder) v.getTag();

			return false;
		}
	};

	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView listview, View view, int groupPosition, int childPosition, long id) {
			// The toggle is decided by the model flag, not by the row's checkbox. checkedItemCount
			// is read before setItemChecked, so it reflects the state before this tap.
			ProjectAddDemandAdapter.ChildViewHolder holder = (ProjectAddDemandAdapter.ChildViewHolder) view.getTag();

			// 已选中的条目ID
			int checkedItemPosition = demandListView.getCheckedItemPosition();
			// 选中的条目数量
			int checkedItemCount = demandListView.getCheckedItemCount();

			// 查询数据源获取参数是否选中
			boolean isChecked = childData.get(groupPosition).get(childPosition).getThree();

			// 设置当前条目的选择状态
			demandListView.setItemChecked(listview.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)), !isChecked);

			// 打印调试信息
			LogUtils.e("", "选中的条目ID -- >  " + checkedItemPosition);
			LogUtils.e("", "当前条目是否被选中-- >  " + isChecked);

			// No row was checked before this tap: the views are ticked directly and only the
			// tapped child and its group are flagged, without clearing other flags.
			if (checkedItemCount <= 0) {
				holder.childBox.setChecked(!isChecked);

				if (groupViewHolder != null)
					groupViewHolder.parentBox.setChecked(!isChecked);

				childData.get(groupPosition).get(childPosition).setThree(!isChecked);
				groupData.get(groupPosition).setThree(!isChecked);
			}
			else {
				// Selecting while a row is checked: clears every child flag, unflags the last
				// flagged group if it differs, then flags the tapped pair. With (0,1) picked,
				// tapping (2,0) leaves only group 2 and child (2,0) flagged.
				if (!isChecked) {
					int groupIndex = 0;
					int groupSelIndex = 0;

					for (ThreeDataStruct<Integer, String, Boolean> g : groupData) {
						boolean bSel = g.getThree();
						if (bSel)
							groupSelIndex = groupIndex;
						groupIndex++;
					}

					for (ArrayList<ThreeDataStruct<Integer, String, Boolean>> child : childData) {
						for (ThreeDataStruct<Integer, String, Boolean> c : child) {
							boolean bSel = c.getThree();
							if (bSel) {
								c.setThree(false);
							}
						}
					}

					if (groupPosition != groupSelIndex)
						groupData.get(groupSelIndex).setThree(false);

					childData.get(groupPosition).get(childPosition).setThree(!isChecked);
					groupData.get(groupPosition).setThree(!isChecked);
				}
				else {
					childData.get(groupPosition).get(childPosition).setThree(!isChecked);
					groupData.get(groupPosition).setThree(!isChecked);
				}

				adapter.setChildData(childData);
				adapter.setGroupData(groupData);
			}
			return true;
		}
	};

	/**
	 * Checks fields in a fixed order (name, type, detail, return), toasts only the first failure,
	 * and returns true only when all four pass.
	 */
	private boolean checkInputData() {

		boolean result = false;
		if (StringUtils.isEmpty(InputUtils.getInputText(nameInput)))
			ToastUtil.showShort(CTX, "请输入需求名称");
		else {
			// 获取父类选择索引
			int groupSelIndex = getGroupSelectIndex();
			// 获取子类选择索引
			int[] childSelArray = getChildSelectIndex();

			if (childSelArray == null || groupSelIndex < 0) {
				ToastUtil.showShort(CTX, "请选择需求类型");
			}
			else if (StringUtils.isEmpty(InputUtils.getInputText(detailInput)))
				ToastUtil.showShort(CTX, "请输入需求详情");
			else if (StringUtils.isEmpty(InputUtils.getInputText(payInput)))
				ToastUtil.showShort(CTX, "请输入需求回报");
			else
				result = true;
		}
		return result;
	}

	/*
	 * 获取选择父类索引
	 */
	private int getGroupSelectIndex() {
		// 获取父级已选择的索引
		int groupIndex = 0;
		// Returns the last flagged group or -1; flags [false,true,true] give 2.
		int groupSelIndex = -1;

		for (ThreeDataStruct<Integer, String, Boolean> g : groupData) {
			boolean bSel = g.getThree();
			if (bSel)
				groupSelIndex = groupIndex;
			groupIndex++;
		}

		return groupSelIndex;
	}

	/*
	 * 获取选择子类索引
	 */
	private int[] getChildSelectIndex() {
		// 获取子级已选择的索引
		int childIndex = 0;
		// 返回的数组结果，分别为[childIndex][childSelIndex]
		int childItemSelIndex = -1;
		int childSelIndex = -1;

		// Returns {group, child} of the last flagged child across all groups, or null; both
		// indices are set together.
		for (ArrayList<ThreeDataStruct<Integer, String, Boolean>> child : childData) {
			int childItemIndex = 0;
			for (ThreeDataStruct<Integer, String, Boolean> childItem : child) {
				boolean bSel = childItem.getThree();
				if (bSel) {
					childSelIndex = childIndex;
					childItemSelIndex = childItemIndex;
				}
				childItemIndex++;
			}
			childIndex++;
		}

		return childSelIndex == -1 || childItemSelIndex == -1 ? null : new int[] { childSelIndex, childItemSelIndex };
	}

	/**
	 * setContentDisplay reads this in initView, and onRightClick copies its requirement id into
	 * the result.
	 */
	public void setProjectRequireMentInfo(ProjectInfoBean.ProjectDemandInfo projectDemandInfo) {
		this.projectDemandInfo = projectDemandInfo;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.e("ProjectAddDemandFran", "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.e("ProjectAddDemandFran", "onDestroy");
	}
}
