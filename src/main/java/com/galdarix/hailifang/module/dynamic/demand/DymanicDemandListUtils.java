/*
 * Merges and orders lists of demand beans. updateDemandData combines a local list and a fresh
 * list, keyed by requirement id. sortDemandData reorders a list in place by creation time. The two
 * methods share no state and can be called in either order.
 */
package com.galdarix.hailifang.module.dynamic.demand;

import android.util.SparseArray;

import com.galdarix.hailifang.http.request.projectmanageri.deamnd.DymanicDemandBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DymanicDemandListUtils {

    /**
     * 利用SparseArray的唯一ID，更新数据
     *
     * @param locaddata
     * @param data
     */
    public static List<DymanicDemandBean> updateDemandData(List<DymanicDemandBean> locaddata, List<DymanicDemandBean> data) {
        // SparseArray keeps its keys sorted, so the result comes out in ascending requirement id.
        // Entries in data are put second and replace local ones with the same id: local ids {3,5}
        // and data ids {5,7} give 3, 5, 7, with 5 taken from data.
        SparseArray<DymanicDemandBean> tmp = new SparseArray<DymanicDemandBean>();
        for (DymanicDemandBean i : locaddata)
            tmp.put(i.getRequirementId(), i);
        for (DymanicDemandBean i : data)
            tmp.put(i.getRequirementId(), i);

        List<DymanicDemandBean> result = new ArrayList<DymanicDemandBean>();
        int nsize = tmp.size();
        for (int i = 0; i < nsize; i++) {
            DymanicDemandBean t = tmp.valueAt(i);
            result.add(t);
        }
        return result;
    }

    /**
     * 根据时间戳进行规则排序（入参isDesc为true时，按照时间戳从小到大排序；为false时从大到小排序）
     *
     * @param isDesc
     * @param data
     */
    public static void sortDemandData(List<DymanicDemandBean> data, final boolean isDesc) {
        // With isDesc false the comparison is d2 against d1, giving newest first. With isDesc true
        // the operands swap, giving oldest first, so times 10, 30, 20 become 10, 20, 30.
        Collections.sort(data, new Comparator<DymanicDemandBean>() {
            public int compare(DymanicDemandBean d1, DymanicDemandBean d2) {
                Integer l1, l2;
                if (!isDesc) {
                    l1 = d1.getCreateTime();
                    l2 = d2.getCreateTime();
                } else {
                    l2 = d1.getCreateTime();
                    l1 = d2.getCreateTime();
                }
                return l2.compareTo(l1);
            }

        });
    }
}
