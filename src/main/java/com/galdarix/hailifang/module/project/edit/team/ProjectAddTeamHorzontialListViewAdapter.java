/*
 * Shows the chosen team members as a strip of avatar images, and tapping one takes it out of the
 * strip and reports it to a listener so the owner can update the full member list. The constructor
 * registers this adapter as its own item click handler through setListener, so taps reach onClick
 * with the holder and the position.
 */
package com.galdarix.hailifang.module.project.edit.team;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.BaseCustomAdapter.AdaperItemOnClicker;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean.TeamMemberSelectInfo;
import com.galdarix.hailifang.utils.DisplayUtils;

public class ProjectAddTeamHorzontialListViewAdapter extends BaseCustomAdapter<TeamMemberSelectInfo> implements AdaperItemOnClicker{

    private ProjectTeamMemberSelectedHorzontialListener listener;

    /**
     * The listener may be null, since onClick checks it before each call.
     */
    public ProjectAddTeamHorzontialListViewAdapter(Context CTX,ProjectTeamMemberSelectedHorzontialListener listener){
        super(CTX);
        this.listener = listener;
        setListener(this);
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.project_edit_team_add_team_horizontal_list_item;
    }

    @Override
    protected void initAdapterView(ViewHolder holder, View convertView) {
        TeamListHolder hd = (TeamListHolder)holder;
        hd.img = (ImageView)convertView.findViewById(R.id.img_list_item);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new TeamListHolder();
    }

    @Override
    protected void setHolderContent(ViewHolder holder, int position) {
        TeamListHolder hd = (TeamListHolder)holder;
        final TeamMemberSelectInfo bean = list.get(position);
        // Falls back to the default header drawable when the member's icon cannot be shown.
        DisplayUtils.setImageViewContent(CTX, hd.img, bean.getIcon(), R.drawable.common_default_header);
    }

    @Override
    public void onClick(ViewHolder holder, int position) {
        TeamMemberSelectInfo bean = list.get(position);
        // The flag is flipped before removal, so the listener gets the bean with its flag already
        // toggled; a selected member arrives unselected.
        bean.setSelected(!bean.isSelected());

        if (list.contains(bean)) {
            list.remove(bean);
        }

        // Refreshing here drops the tapped avatar from the strip before the listener rebuilds the
        // data.
        notifyDataSetChanged();
        if (listener!=null){
            listener.onHorzontialSelected(bean);
        }
    }

    public interface ProjectTeamMemberSelectedHorzontialListener{
        void onHorzontialSelected(TeamMemberSelectInfo data);
    }

    private class TeamListHolder extends ViewHolder{
        private ImageView img;
    }
}
