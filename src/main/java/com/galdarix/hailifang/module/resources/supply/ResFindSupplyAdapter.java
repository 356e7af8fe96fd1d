/*
 * Binds each supply entry to a list row through the base adapter's holder pattern. getViewHolder
 * creates a holder, initAdapterView fills it with the row's views, and setHolderContent writes one
 * entry's name, logo, description and service field into it. The views and ids for click handling
 * go to the base class, while this adapter's own click callback does nothing.
 */
package com.galdarix.hailifang.module.resources.supply;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.http.model.manufactoringmanager.GetManafactoringList;
import com.galdarix.hailifang.utils.DisplayUtils;

public class ResFindSupplyAdapter extends BaseCustomAdapter<GetManafactoringList> implements BaseCustomAdapter.BaseCustomClickListener{
        public ResFindSupplyAdapter(Context context) {
            super(context);
            setBaseCustomClickListener(baseCustomClickListener);
        }

        @Override
        protected int getContentViewResource() {
            return R.layout.res_find_supply_item;
        }

        @Override
        protected void initAdapterView(ViewHolder viewHolder, View convertView) {
            FindSupplyHolder holder=(FindSupplyHolder)viewHolder;
            holder.logo = (ImageView) convertView.findViewById(R.id.iconImage);
            holder.name = (TextView) convertView.findViewById(R.id.nameTxt);
            holder.shortBlurb = (TextView) convertView.findViewById(R.id.summaryTxt);
            holder.TypeValue= (TextView)convertView.findViewById(R.id.labelTxt);
            holder.Type =(TextView)convertView.findViewById(R.id.domainTxt);
        }

        @Override
        protected ViewHolder getViewHolder() {
            return new FindSupplyHolder();
        }

        @Override
        protected void setHolderContent(ViewHolder viewHolder, int position) {
            FindSupplyHolder holder=(FindSupplyHolder)viewHolder;
            // list is the data most recently given to setData, indexed directly by position; the
            // activity accounts for the list header's offset itself.
            GetManafactoringList listBean=list.get(position);
            holder.name.setText(listBean.getname());
            // The logo is loaded from the entry's logo value, with common_default_logo passed as
            // the fallback drawable.
            DisplayUtils.setImageViewContent(CTX,holder.logo,listBean.getlogo(),R.drawable.common_default_logo);
            holder.shortBlurb.setText(listBean.getdescription());
            // The leading space separates the service field from the fixed label set on the next
            // line.
            holder.TypeValue.setText(" "+listBean.getservicefield());
            holder.Type.setText("服务领域:");
        }

        @Override
        public void onClick(View v, ViewHolder viewHolder, int position) {

        }

        @Override
        public View[] getListenerView(ViewHolder viewHolder) {
            FindSupplyHolder holder=(FindSupplyHolder)viewHolder;
            View[] view={holder.logo,holder.name,holder.shortBlurb,holder.Type,holder.TypeValue};
            return view;
        }

        @Override
        public int[] getListenerId(ViewHolder viewHolder) {
            FindSupplyHolder holder=(FindSupplyHolder)viewHolder;
            return new int[]{R.id.commonImg,R.id.nameTxt,R.id.summaryTxt,R.id.fieldTxt,R.id.labelTxt};
        }
        /**
         * Filled once per inflated row in initAdapterView and reused each time that row view is
         * bound to another entry.
         */
        private class FindSupplyHolder extends ViewHolder {
            private ImageView logo;
            private TextView name;
            private TextView shortBlurb;
            private TextView Type;
            private TextView TypeValue;
        }
    }
