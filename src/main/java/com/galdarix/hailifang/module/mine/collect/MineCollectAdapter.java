/*
 * Binds each favourites row to the mine_collect_item layout and shows only its name. The base
 * adapter's holder pattern drives it: getViewHolder makes a holder, initAdapterView finds the name
 * view once per inflated item, and setHolderContent writes the row at each position.
 */
package com.galdarix.hailifang.module.mine.collect;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;

public class MineCollectAdapter extends BaseCustomAdapter<MineCollectBean> {

    public MineCollectAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.mine_collect_item;
    }

    @Override
    protected void initAdapterView(ViewHolder viewHolder, View convertView) {
        collectHolder holder = (collectHolder) viewHolder;
        holder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new collectHolder();
    }

    @Override
    protected void setHolderContent(ViewHolder viewHolder, int position) {
        collectHolder holder = (collectHolder) viewHolder;
        // list is the row list inherited from BaseCustomAdapter.
        MineCollectBean testBean = list.get(position);
        holder.nameTxt.setText(testBean.getName());
    }

    private class collectHolder extends ViewHolder {
        private TextView nameTxt;
    }
}
