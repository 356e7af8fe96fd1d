/*
 * Fragment that lists condition rows for choosing a domain or a state. It wraps
 * ProjSelConditionAdapter with the data, single or multiple choice mode and "all" row setting
 * given to its constructor. selectType picks the title and is sent back with the result. Tapping
 * the right button, or calling confirm, hands the adapter's row list to
 * projectEditInterface.onConditionResult. If there are no rows, a toast is shown instead.
 */
package com.galdarix.hailifang.module.project.edit.select;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.project.edit.IProjectEditInterface;
import com.galdarix.hailifang.module.project.edit.ProjectEditBaseFragment;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求点,领域,状态的选择界面
 */
public class ProjSelConditionFrag extends ProjectEditBaseFragment {
	public static final int ADD_PROJECT_DIRECTIONS_CODE = 3;
	public static final int ADD_PROJECT_STATE_CODE = 4;

	@ViewInject(R.id.listView)
	private ListView listView;

	private ProjSelConditionAdapter adapter;
	/**
	 * The list is passed to the adapter, which copies it in setData. Later changes to this list
	 * therefore do not reach the adapter.
	 */
	private List<ThreeDataStruct<Integer, String, Boolean>> sourceData;
	private boolean isMultChoice = false;
	private int selectType;
	private boolean haveAll = false;
	/**
	 * Separate from haveAll: this one only controls whether the top bar is made visible. It must
	 * be set through setHaveTop before initView runs.
	 */
	private boolean haveTop;

	@Override
	protected int getContentViewID() {
		return R.layout.project_select_frag;
	}

	public void setHaveTop(boolean haveTop) {
		this.haveTop = haveTop;
	}

	public ProjSelConditionFrag() {
	}

	/**
	 * @param sourceData
	 *            源数据
	 * @param projectEditInterface
	 *            返回的接口
	 * @param isMultChoice
	 *            true表示多选  fase表示单选
	 * 
	 */
	public ProjSelConditionFrag(List<ThreeDataStruct<Integer, String, Boolean>> sourceData, IProjectEditInterface projectEditInterface, boolean isMultChoice, int selectType, boolean haveAll) {
		super();
		this.sourceData = sourceData;
		this.haveAll = haveAll;
		this.projectEditInterface = projectEditInterface;
		this.isMultChoice = isMultChoice;
		this.selectType = selectType;
	}

	@Override
	protected void initView(View currentView) {
		if (haveTop) {
			topBar.setVisibility(View.VISIBLE);
		}
		// Only ADD_PROJECT_DIRECTIONS_CODE and ADD_PROJECT_STATE_CODE set a title here. Any other
		// selectType leaves the title unchanged.
		switch (selectType) {
		case ADD_PROJECT_DIRECTIONS_CODE:
			setActionTitle("请选择领域");
			break;
		case ADD_PROJECT_STATE_CODE:
			setActionTitle("请选择状态");
			break;
		}
		topBar.setRightText("完成");
		listView.setItemsCanFocus(false);
		// The ListView choice mode follows the same flag that picks the adapter's row layout and
		// click rules, so both agree.
		if (isMultChoice) {
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		} else {
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
		if (haveAll) {
			adapter = new ProjSelConditionAdapter(CTX, isMultChoice, true);
		} else {
			adapter = new ProjSelConditionAdapter(CTX, isMultChoice, false);
		}
		// Data is set before the adapter is attached. A null sourceData leaves the adapter empty,
		// because setData ignores null.
		adapter.setData(sourceData);
		listView.setAdapter(adapter);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position == 0) {
				List<ThreeDataStruct<Integer, String, Boolean>> data = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
				data.add(new ThreeDataStruct<Integer, String, Boolean>(0, "全部", true));
				adapter.setData(null);
				adapter.notifyDataSetChanged();
			}

		}

	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int ID = v.getId();
			switch (ID) {
			}
		}
	};

	public void confirm() {
		List<ThreeDataStruct<Integer, String, Boolean>> list = adapter.getSelectedDataStructs();
		// The size test counts every row the adapter holds, whether selected or not. Only an empty
		// adapter shows the toast.
		if (list.size() > 0) {
			if (!isListenerEmpty()) {
				projectEditInterface.onConditionResult(list, selectType, this);
			}
		} else {
			ToastUtil.showShort(CTX, "还未选择");
		}
	}

	@Override
	public void onLeftClick(View v) {
		projectEditInterface.editBack();
	}

	/**
	 * Repeats the same steps as confirm: it sends the whole row list with selectType and this
	 * fragment as the caller.
	 */
	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		List<ThreeDataStruct<Integer, String, Boolean>> list = adapter.getSelectedDataStructs();
		if (list.size() > 0) {
			if (!isListenerEmpty()) {
				projectEditInterface.onConditionResult(list, selectType, this);
			}
		} else {
			ToastUtil.showShort(CTX, "还未选择");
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

}
