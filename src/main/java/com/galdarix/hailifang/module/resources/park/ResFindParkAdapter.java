/*
 * Adapter that shows each park as a row with its logo, name, conditions text and city name.
 * getViewHolder supplies the holder, initAdapterView fills it with the row's views, and
 * setHolderContent fills those views from list at the given position.
 */
package com.galdarix.hailifang.module.resources.park;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.http.model.incubatormanager.GetIncubatorList;
import com.galdarix.hailifang.utils.DisplayUtils;

public class ResFindParkAdapter extends BaseCustomAdapter<GetIncubatorList> {

    public ResFindParkAdapter(Context context) {
        super(context);
        setBaseCustomClickListener(baseCustomClickListener);
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.channel_findpark_item;
    }

    @Override
    protected void initAdapterView(ViewHolder viewHolder, View convertView) {
        ChannelHolder holder = (ChannelHolder) viewHolder;

        holder.image = (ImageView) convertView.findViewById(R.id.commonImg);
        holder.name = (TextView) convertView.findViewById(R.id.projectNameTxt);
        holder.shortBlurb = (TextView) convertView.findViewById(R.id.commonAbstractTxt);
        holder.type = (TextView) convertView.findViewById(R.id.fieldTxt);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ChannelHolder();
    }

    @Override
    protected void setHolderContent(ViewHolder viewHolder, int position) {
        ChannelHolder holder = (ChannelHolder) viewHolder;

        GetIncubatorList bean = list.get(position);
        // common_default_logo is passed as the fallback image for the park's logo.
        DisplayUtils.setImageViewContent(CTX, holder.image, bean.getlogo(), R.drawable.common_default_logo);
        holder.name.setText(bean.getname());
        holder.shortBlurb.setText(bean.getconditions());
        // The field held as type shows the park's city name.
        holder.type.setText(bean.getCityName());

    }

    private class ChannelHolder extends ViewHolder {
        /*图片*/
        private ImageView image;
        /*名称*/
        private TextView name;
        /*描述*/
        private TextView shortBlurb;
        /*城市*/
        private TextView type;
    }

}
