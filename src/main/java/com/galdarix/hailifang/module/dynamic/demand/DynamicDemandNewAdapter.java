/*
 * Binds demand beans to rows built from the dynamic_demand_item layout. getViewHolder supplies a
 * Holder, initAdapterView finds the row's five views and stores them in it, and setHolderContent
 * writes the bean at a position into those views. Both casts to Holder rely on every holder coming
 * from getViewHolder.
 */
package com.galdarix.hailifang.module.dynamic.demand;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.http.request.projectmanageri.deamnd.DymanicDemandBean;
import com.galdarix.hailifang.utils.DisplayUtils;

public class DynamicDemandNewAdapter extends BaseCustomAdapter<DymanicDemandBean> {
    /**
     * 构造函数
     * @param context
     */
    public DynamicDemandNewAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.dynamic_demand_item;
    }

    @Override
    protected void initAdapterView(ViewHolder viewHolder, View convertView) {
        Holder holder = (Holder) viewHolder;
        holder.iconImage = (ImageView) convertView.findViewById(R.id.iconImage);
        holder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
        holder.summaryTxt = (TextView) convertView.findViewById(R.id.summaryTxt);
        holder.projectTxt = (TextView) convertView.findViewById(R.id.projectTxt);
        holder.typeTxt = (TextView) convertView.findViewById(R.id.typeTxt);
    }
    @Override
    protected ViewHolder getViewHolder() {
        return new Holder();
    }

    @Override
    protected void setHolderContent(ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        // list is the data held by the base adapter; position must be a valid index into it.
        DymanicDemandBean bean = list.get(position);
        holder.nameTxt.setText(bean.getRequirementName());
        holder.summaryTxt.setText(bean.getRequirementDescription());
        holder.typeTxt.setText(bean.getRequirementTypeName());
        holder.projectTxt.setText(bean.getProjectTitle());

        // Loads the bean's thumb into the icon, passing project_loading_photo as the drawable
        // argument alongside it.
        DisplayUtils.setImageViewContent(CTX, holder.iconImage, bean.getThumb(), R.drawable.project_loading_photo);

    }

    /**
     * Holds the row's five views so that setHolderContent can set them without looking them up
     * again.
     */
    private class Holder extends ViewHolder{
        private ImageView iconImage;
        private TextView nameTxt;
        private TextView summaryTxt;
        private TextView projectTxt;
        private TextView typeTxt;
    }


}
