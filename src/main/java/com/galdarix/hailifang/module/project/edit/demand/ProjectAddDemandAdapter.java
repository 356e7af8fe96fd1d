/*
 * Expandable list adapter for requirement types. Each group and child is a ThreeDataStruct whose
 * second value is the label and whose third is the checked flag. setGroupData and setChildData
 * copy the caller's lists into internal lists and refresh the view. Child lists are looked up by
 * group position, so there must be one child list for each group. When haveAll is true, tapping a
 * group checkbox does not change the data here; it forwards the group position and checked state
 * to ProjectFragDemandFrag through ActManager.
 */
package com.galdarix.hailifang.module.project.edit.demand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.module.project.popwindow.ProjectFragDemandFrag;
import com.galdarix.hailifang.utils.ThreeDataStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：项目需求类型适配器
 */
public class ProjectAddDemandAdapter extends BaseExpandableListAdapter {

    /**
     * Only the second and third values of each entry are read in this adapter.
     */
    private ArrayList<ThreeDataStruct<Integer, String, Boolean>> groupList = new ArrayList<>();
    private ArrayList<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> childList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * Defaults to true; when false, group checkboxes get no click listener from getGroupView.
     */
    private boolean haveAll = true;

    public void setHaveAll(boolean haveAll) {
        this.haveAll = haveAll;
    }

    /**
     * -1 means no checked child has been drawn yet. Both fields are updated only in getChildView.
     */
    private int groupSelPosition = -1;
    private int childSelPosition = -1;

    public ProjectAddDemandAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    //对adapter中的数据进行设置和刷新
    public void setChildData(List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> mLst) {
        // A null list keeps the current data, but the view is still refreshed.
        if (mLst != null) {
            childList.clear();
            childList.addAll(mLst);
        }
        this.notifyDataSetChanged();
    }

    public void setGroupData(List<ThreeDataStruct<Integer, String, Boolean>> mLst) {
        if (mLst != null) {
            groupList.clear();
            groupList.addAll(mLst);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Indexes childList by group, so it throws if setChildData supplied fewer lists than there
        // are groups.
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the data is reloaded.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = layoutInflater.inflate(R.layout.project_require_list_group_item, parent, false);
            groupViewHolder.parentRootView = (RelativeLayout) convertView.findViewById(R.id.parentRootView);
            groupViewHolder.parentArrowImage = (ImageView) convertView.findViewById(R.id.parentArrowImage);
            groupViewHolder.parentName = (TextView) convertView.findViewById(R.id.parentName);
            groupViewHolder.parentBox = (CheckBox) convertView.findViewById(R.id.parentBox);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        //判断是否展开
        if (isExpanded) {
            groupViewHolder.parentArrowImage.setBackgroundResource(R.drawable.oragin_header_arrow_down);
        } else {
            groupViewHolder.parentArrowImage.setBackgroundResource(R.drawable.oraganiz_header_arrow);
        }
        //填充数据
        ThreeDataStruct<Integer, String, Boolean> bean = groupList.get(groupPosition);
        groupViewHolder.parentName.setText(bean.getTwo());
        // The checkbox is set from the stored flag on every bind, so a recycled row does not keep
        // an earlier row's check.
        groupViewHolder.parentBox.setChecked(bean.getThree());

        //父项复选框的点击响应
        if (haveAll) {
            // The listener is replaced on each bind so that it captures the current groupPosition
            // rather than the row this view showed before.
            groupViewHolder.parentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearCheck((CheckBox) view, groupPosition);
                }
            });
        }

        return convertView;
    }

    //子项可选
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = layoutInflater.inflate(R.layout.project_require_list_child_item, parent, false);
            childViewHolder.childRootView = (RelativeLayout) convertView.findViewById(R.id.childRootView);
            childViewHolder.childNameTxt = (TextView) convertView.findViewById(R.id.childNameTxt);
            childViewHolder.childBox = (CheckBox) convertView.findViewById(R.id.childBox);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        //填充数据并显示选中状态
        ThreeDataStruct<Integer, String, Boolean> bean = childList.get(groupPosition).get(childPosition);
        // For example, drawing a checked child 2 in group 1 sets the positions to 1 and 2.
        // Unchecked rows never reset them, so the fields keep the last checked child that was
        // drawn.
        if (bean.getThree()) {
            groupSelPosition = groupPosition;
            childSelPosition = childPosition;
        }

        childViewHolder.childNameTxt.setText(bean.getTwo());
        childViewHolder.childBox.setChecked(bean.getThree());

        return convertView;
    }

    //复用ViewHolder，提高性能
    public class GroupViewHolder {
        private RelativeLayout parentRootView;
        private ImageView parentArrowImage;
        private TextView parentName;
        public CheckBox parentBox;
    }

    public class ChildViewHolder {
        private RelativeLayout childRootView;
        protected TextView childNameTxt;
        public CheckBox childBox;
    }

    //去除选择
    private void clearCheck(final CheckBox box, final int position) {
        // Sets the box to its own current state, so it keeps the value the click toggled. That
        // state and the group position are then passed to ProjectFragDemandFrag's
        // refreshDataWithParams through IRefreshDataWithParamsListener.
        box.setChecked(box.isChecked());
        ActManager.refreshSpecifiedActOrFrag(ProjectFragDemandFrag.class, IRefreshDataWithParamsListener.class, "refreshDataWithParams", position, box.isChecked());
    }
}
