/*
 * Backs the alphabetical member picker: each row shows a name, blurb, number, avatar and checkbox,
 * and a row that starts a new initial also shows a letter header. Tapping a row toggles that
 * member's selected flag and reports the whole current selection to the listener. The constructor
 * keeps the caller's list by reference, and setData refills that same list in place, so a caller
 * holding it sees the change. Section lookups scan the rows linearly by each member's initial.
 */
package com.galdarix.hailifang.module.project.edit.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean.TeamMemberSelectInfo;
import com.galdarix.hailifang.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProjectEditAddTeamAdapter extends BaseAdapter implements
        SectionIndexer {
	
	private Context context;
	private LayoutInflater inflater;
	private List<TeamMemberSelectInfo> list = new ArrayList<TeamMemberSelectInfo>();
    private ProjectTeamMemberSelectedListener listener;

	/**
	 * The list must not be null, because getCount reads its size, and it is shared with the caller
	 * rather than copied.
	 */
	public ProjectEditAddTeamAdapter(Context context, List<TeamMemberSelectInfo> list,ProjectTeamMemberSelectedListener listener) {
		this.context = context;
		this.list =list;
		inflater = LayoutInflater.from(this.context);
        this.listener = listener;
	}

    /**
     * A null argument leaves both the contents and the view unchanged, and a null field is
     * replaced by an empty list before copying.
     */
    public void setData(List<TeamMemberSelectInfo> list){
        if (this.list ==null){
            this.list = new ArrayList<TeamMemberSelectInfo> ();
        }

        if (list!=null){
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<TeamMemberSelectInfo> getData(){
        return this.list!=null?this.list:null;
    }

    /**
     * Builds a new list on each call with the same member objects, in list order, and it is empty
     * when nothing is ticked.
     */
    public List<TeamMemberSelectInfo> getSelectedList(){
        List<TeamMemberSelectInfo> result = new ArrayList<TeamMemberSelectInfo>();
        for (TeamMemberSelectInfo data :list){
            if (data.isSelected()){
                result.add(data);
            }
        }
        return result;
    }

    private void initAdapterView(ViewHolder vHolder, View itemView) {
        ProjectAddTeamHolder holder = (ProjectAddTeamHolder)vHolder;
        holder.parentRela = (RelativeLayout) itemView.findViewById(R.id.parentRela);
		holder.catalogTxt = (TextView) itemView.findViewById(R.id.catalogTxt);
		holder.nameTxt = (TextView) itemView.findViewById(R.id.nameTxt);
		holder.summaryTxt = (TextView) itemView.findViewById(R.id.summaryTxt);
        holder.box = (CheckBox)itemView.findViewById(R.id.isSelectBox);
		holder.headImage = (ImageView) itemView.findViewById(R.id.headImage);
        holder.numTxt = (TextView)itemView.findViewById(R.id.numTxt);
	}

    private void setHolderContent(ViewHolder vHolder, int position) {
        ProjectAddTeamHolder holder = (ProjectAddTeamHolder)vHolder;

        final TeamMemberSelectInfo bean = list.get(position);
        if(null != bean){
            int section = getSectionForPosition(position);
            // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == getPositionForSection(section)) {
                holder.catalogTxt.setVisibility(View.VISIBLE);
                holder.catalogTxt.setText(bean.getInitial());
            } else {
                holder.catalogTxt.setVisibility(View.GONE);

            }

            // 设置名称
            holder.nameTxt.setText(bean.getRealName());
            // 设置个性签名的内容
            holder.summaryTxt.setText(bean.getShortBlurb());

            holder.numTxt.setText(String.valueOf(bean.getNum()));

            // 设置用户的头像
            DisplayUtils.setImageViewContent(context,holder.headImage,bean.getIcon(),R.drawable.common_default_header);
            holder.box.setChecked(bean.isSelected());
        }
    }

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getInitial();
			char firstChar = sortStr.toUpperCase(Locale.ENGLISH).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the raw code of the initial's first character, with no case folding; for
		// example 'B' gives 66.
		return list.get(position).getInitial().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id does not follow a member when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectAddTeamHolder holder = null;

        ClickListener clickListener = null;
		// A new row gets its holder and click listener once; the listener is stored as a keyed tag
		// under the checkbox id, so a recycled row gets it back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.project_edit_team_add_team_item, parent, false);
			holder = new ProjectAddTeamHolder();
            clickListener = new ClickListener();

			initAdapterView(holder, convertView);

            holder.parentRela.setOnClickListener(clickListener);

			convertView.setTag(holder);
            convertView.setTag(holder.box.getId(), clickListener);
		}else{
			holder = (ProjectAddTeamHolder)convertView.getTag();
            clickListener = (ClickListener)convertView.getTag(holder.box.getId());
        }

        // Position and holder are set again on every bind, or a recycled row's listener would
        // still act on the row it was first built for.
        clickListener.setHolder(holder);
        clickListener.setPosition(position);

        setHolderContent(holder, position);

		return convertView;
	}

    private class ClickListener implements View.OnClickListener{

        private int position;
        private ProjectAddTeamHolder holder;

        public void setPosition(int position){
            this.position = position;
        }

        public void setHolder(ProjectAddTeamHolder holder){
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Only the row container registers this listener, so the check guards against other
            // views.
            if (v.getId() == R.id.parentRela){
                TeamMemberSelectInfo bean = list.get(position);
                // The checkbox is set from the inverted flag just before the flag itself flips, so
                // the row updates without a full refresh.
                holder.box.setChecked(!bean.isSelected());
                bean.setSelected(!bean.isSelected()?true:false);

                if (listener!=null){
                    // The whole selection is rebuilt and reported on each tap, not just the
                    // changed member.
                    listener.onSelected(getSelectedList());
                }
            }
        }
    }

    /**
     * The box is protected while the other views are private.
     */
    protected class ProjectAddTeamHolder extends ViewHolder{
		private RelativeLayout parentRela;
		private TextView catalogTxt;
		private TextView nameTxt;
        private TextView summaryTxt;
		private ImageView headImage;
        private TextView numTxt;
        protected CheckBox box;
	}

    /*组员选择listener*/
    public interface ProjectTeamMemberSelectedListener{
        void onSelected(List<TeamMemberSelectInfo> data);
    }
}
