/*
 * Binds activity records to list rows, keeping one record per activity ID, with the latest start
 * time first. updateData merges the rows already held with an incoming list and sorts the result.
 * The holder methods look up each row's views once, and setHolderContent fills them from list at a
 * position. A row is shown in red with the "报名中" label only while its end time has not passed and
 * the record allows sign-up.
 */
package com.galdarix.hailifang.module.resources.active;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;
import com.galdarix.hailifang.http.model.activitymanage.GetActivityList;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DisplayUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ResAttendActiveAdapter extends BaseCustomAdapter<GetActivityList> {

    public ResAttendActiveAdapter(Context context) {
        super(context);
    }

    @SuppressLint("UseSparseArrays")
    public void updateData(List<GetActivityList> data) {
        // Keyed by activity ID, and the current rows go in first, so a duplicate ID in data is
        // ignored. For example, if list holds ID 5 and data holds IDs 5 and 7, the old 5 is kept
        // and 7 is added.
        SparseArray<GetActivityList> tmp = new SparseArray<GetActivityList>();
        for (GetActivityList i : list) {
            tmp.put(i.getActivityId(), i);
        }

        for (GetActivityList i : data) {
            if (tmp.get(i.getActivityId()) == null) {
                tmp.put(i.getActivityId(), i);
            }
        }

        // Rebuilds list from the map in ascending-ID order; the sort below then sets the final
        // order.
        list.clear();
        int nsize = tmp.size();
        for (int i = 0; i < nsize; ++i) {
            GetActivityList t = tmp.valueAt(i);
            list.add(t);
        }

        // Sorts by start time in descending order: starts 100 and 200 give 200 first.
        // Collections.sort is stable, so equal start times stay in ascending-ID order.
        Collections.sort(list, new Comparator<GetActivityList>() {
            @Override
            public int compare(GetActivityList d1, GetActivityList d2) {
                // Widened to long and boxed so that Long.compareTo can be used.
                Long l1 = (long) d1.getstarttime();
                Long l2 = (long) d2.getstarttime();

                return l2.compareTo(l1);
            }
        });
    }

    private class AttendActiveHolder extends ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView location;
        private TextView locationValue;
        private TextView time;
        private TextView timeStamp;
        private TextView finishTxt;
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.mineactive_attendactive_item;
    }

    @Override
    protected void initAdapterView(ViewHolder viewHolder, View convertView) {
        AttendActiveHolder holder = ((AttendActiveHolder) viewHolder);
        holder.image = (ImageView) convertView.findViewById(R.id.activeImg);
        holder.name = (TextView) convertView.findViewById(R.id.invitnationTxt);
        holder.location = (TextView) convertView.findViewById(R.id.locationTxt);
        holder.locationValue = (TextView) convertView.findViewById(R.id.cityTxt);
        holder.time = (TextView) convertView.findViewById(R.id.timeTxt);
        holder.timeStamp = (TextView) convertView.findViewById(R.id.timeValueTxt);
        holder.finishTxt = (TextView) convertView.findViewById(R.id.finishTxt);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new AttendActiveHolder();
    }

    @Override
    protected void setHolderContent(ViewHolder viewHolder, int position) {
        AttendActiveHolder holder = ((AttendActiveHolder) viewHolder);
        // Reads the adapter's own list, so position must be within the list as last rebuilt by
        // updateData.
        final GetActivityList bean = list.get(position);

        DisplayUtils.setImageViewContent(CTX, holder.image, bean.getevent_img(), R.drawable.common_default_logo);

        holder.location.setText("地点");
        holder.locationValue.setText(bean.getaddress());
        holder.name.setText(bean.gettitle());
        holder.time.setText("时间");
        String times = DateUtils.getRealDate(bean.getstarttime());
        holder.timeStamp.setText(times);

        String timeResult = getState(bean.getendtime());
        // Highlighting needs both a not-yet-ended activity and isCanBaoMing to be true.
        if (timeResult.equals("报名中") && bean.isCanBaoMing()) {
            holder.finishTxt.setTextColor(Color.RED);
            holder.name.setTextColor(Color.RED);
            holder.finishTxt.setText(timeResult);
        } else {
            // Resets the colours and clears the label, because a reused row view would otherwise
            // keep a previous row's red styling.
            holder.finishTxt.setTextColor(-9408400);
            holder.name.setTextColor(Color.BLACK);
            holder.finishTxt.setText("");
        }
    }

    /**
     * Uses the same comparison as the activity's getState: "报名中" while now is at or before the end
     * time, "已结束" after it.
     */
    private String getState(long endtime) {
        String timeResult = null;
        Calendar endcale = Calendar.getInstance();
        Calendar nowcale = Calendar.getInstance();
        try {
            nowcale.setTime(DateUtils.getDates(System.currentTimeMillis() / 1000));
            endcale.setTime(DateUtils.getDates(endtime));

        } catch (Exception e) {
            e.printStackTrace();
        }
        int NtoE = nowcale.compareTo(endcale);
        if (NtoE <= 0) {
            timeResult = "报名中";
        } else if (NtoE > 0) {
            timeResult = "已结束";
        }
        return timeResult;

    }
}
