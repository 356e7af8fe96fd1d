/*
 * Binds each row of the channel list from one row layout. getViewHolder supplies a ChannelHolder,
 * initAdapterView finds the logo, name, description and type views in a new row, and
 * setHolderContent fills them from the channel at that position in the inherited list.
 */
package com.galdarix.hailifang.module.resources.channel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.http.model.channelmanager.GetChannelList;
import com.galdarix.hailifang.utils.DisplayUtils;

public class ResFindChannelAdapter extends BaseCustomAdapter<GetChannelList> {

    public ResFindChannelAdapter(Context ctx) {
        super(ctx);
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
        GetChannelList bean = list.get(position);
        // The logo is shown from the bean's logo value, with the default logo drawable passed as
        // the fallback.
        DisplayUtils.setImageViewContent(CTX, holder.image, bean.getlogo(), R.drawable.common_default_logo);
        holder.name.setText(bean.getname());
        holder.shortBlurb.setText(bean.getdescription());
        holder.type.setText(bean.getResourceType());
    }

    /**
     * Keeps the four row views found once per row, so filling a recycled row needs no further
     * lookups.
     */
    private class ChannelHolder extends ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView shortBlurb;
        private TextView type;
    }

}
