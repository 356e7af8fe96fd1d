/*
 * Binds each ProjectListBean into one row of the "my projects" list. getViewHolder makes an empty
 * holder, initAdapterView finds the row's views once when a row is inflated, and setHolderContent
 * fills them for a position from the base class's list. Status and state codes are turned into
 * text by StringUtils, and the thumbnail is loaded through DisplayUtils.
 */
package com.galdarix.hailifang.module.mine.project;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.module.project.bean.ProjectListBean;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.StringUtils;

public class MineProjectListAdapter extends BaseCustomAdapter<ProjectListBean>
{
    
    public MineProjectListAdapter(Context CTX)
    {
        super(CTX);
    }
    
    @Override
    protected int getContentViewResource()
    {
        return R.layout.supply_investorgan_minepro_item;
    }
    
    @Override
    protected void initAdapterView(ViewHolder viewHolder, View view)
    {
        MineProjectHolder holder = (MineProjectHolder) viewHolder;
        holder.iconImage = (ImageView) view.findViewById(R.id.iconImage);
        holder.nameTxt = (TextView) view.findViewById(R.id.nameTxt);
        holder.summaryTxt = (TextView) view.findViewById(R.id.summaryTxt);
        holder.labelTxt = (TextView) view.findViewById(R.id.labelTxt);
        holder.stateTxt = (TextView) view.findViewById(R.id.stateTxt);
        holder.checkTxt = (TextView) view.findViewById(R.id.checkTxt);
    }
    
    @Override
    protected ViewHolder getViewHolder()
    {
        return new MineProjectHolder();
    }
    
    @Override
    protected void setHolderContent(ViewHolder viewHolder, int position)
    {
        MineProjectHolder holder = (MineProjectHolder) viewHolder;
        // list is the base class's data, filled through setData by the activity.
        ProjectListBean bean = list.get(position);
        
        holder.nameTxt.setText(bean.getProjectTitle());
        holder.summaryTxt.setText(bean.getShortBlurb());
        holder.checkTxt.setText(StringUtils.getStatusText(bean.getStatus()));
        
        // At most two direction names are shown, each followed by a space, and "..." is appended
        // when there are more. For example, ["A","B","C"] gives "A B ...", ["A"] gives "A ", and
        // an empty array gives "".
        String temp = "";
        for (int i = 0; i < bean.getDirectionName().length; i++)
        {
            if (i == 2)
            {
                temp += "...";
                break;
            }
            temp += bean.getDirectionName()[i] + " ";
        }
        holder.labelTxt.setText(temp);
        holder.stateTxt.setText(StringUtils.getStateText(bean.getProjectStatus()));
        // The same loading icon is passed for both placeholder arguments, so one image stands in
        // whatever state the thumbnail is in.
        DisplayUtils.setImageViewContent(CTX, holder.iconImage, bean.getThumb(),
                R.drawable.project_list_loading_icon,R.drawable.project_list_loading_icon);
    }
    
    /**
     * Caches the row's views so a recycled row is rebound without calling findViewById again.
     */
    private class MineProjectHolder extends ViewHolder
    {
        private ImageView iconImage;
        
        private TextView nameTxt;
        
        private TextView summaryTxt;
        
        private TextView labelTxt;
        
        private TextView stateTxt;
        
        private TextView checkTxt;
    }
    
}
