/*
 * Merges data into localdata in place, one entry per companyID with local entries kept, then
 * orders it by sort descending and, on equal sort, by companyID ascending.
 */
package com.galdarix.hailifang.module.resources.organ;

import android.util.SparseArray;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpdateCompanyLocalUtils {
	public static void LoaclUpdateData(List<ResInvestOrganBean> localdata,
			List<ResInvestOrganBean> data) {
		SparseArray<ResInvestOrganBean> tmp = new SparseArray<ResInvestOrganBean>();
		for (ResInvestOrganBean i : localdata) {
			tmp.put(i.getCompanyID(), i);
		}
		for (ResInvestOrganBean i : data) {
			if (tmp.get(i.getCompanyID()) == null) {
				tmp.put(i.getCompanyID(), i);
			}
		}
		localdata.clear();
		int nsize = tmp.size();
		for (int i = 0; i < nsize; i++) {
			ResInvestOrganBean t = tmp.valueAt(i);
			localdata.add(t);
		}
		// Unlike NewAttendForIdUpdate, the tiebreak here is ascending id: (sort 1, id 9), (sort 1,
		// id 4), (sort 2, id 7) end as (2,7), (1,4), (1,9).
		Collections.sort(localdata, new Comparator<ResInvestOrganBean>() {
			@Override
			public int compare(ResInvestOrganBean d1, ResInvestOrganBean d2) {
				Long l1 = Long.valueOf(d1.getSort());
				Long l2 = Long.valueOf(d2.getSort());
				Integer id = Integer.valueOf(d1.getCompanyID());
				Integer id1 = Integer.valueOf(d2.getCompanyID());
				if (l1.equals(l2)) {
					return id.compareTo(id1);
				} else {
					return l2.compareTo(l1);
				}
			}
		});
	}
}
