/*
 * Merges a second channel list into the first in place, keyed by channel id, then orders the
 * result by sort value from high to low; the second list is left unchanged.
 */
package com.galdarix.hailifang.module.resources.channel;

import android.util.SparseArray;

import com.galdarix.hailifang.http.model.channelmanager.GetChannelList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpdateChannelListOrderUtils {
    //按渠道ID合并两组数据，ID相同时保留localdata中的项，再按sort降序排列
    public static void LoaclUpdateData(List<GetChannelList> localdata, List<GetChannelList> data){
        // Local entries go in first and data entries only fill ids still missing, so local wins on
        // duplicates: local {5, sort 1} with data {5, sort 9} and {2, sort 1} keeps local 5 and
        // adds 2.
        SparseArray<GetChannelList> tmp = new SparseArray<GetChannelList>();
        for (GetChannelList i : localdata)
            tmp.put(i.getChannelId(), i);

        for (GetChannelList i : data){
            if (tmp.get(i.getChannelId()) == null)
                tmp.put(i.getChannelId(), i);

        }

        localdata.clear();
        int nsize = tmp.size();
        for(int i = 0; i < nsize; ++ i){
            GetChannelList t = tmp.valueAt(i);
            localdata.add(t);
        }

        // SparseArray yields ascending ids and Collections.sort is stable, so equal sort values
        // stay in id order: the example ends as [2, 5].
        Collections.sort(localdata, new Comparator<GetChannelList>() {
            @Override
            public int compare(GetChannelList d1, GetChannelList d2) {
                Long l1 = (long) d1.getSort();
                Long l2 = (long) d2.getSort();
                return l2.compareTo(l1);
            }

        });
    }
}
