/*
 * Merges data into localdata in place, one entry per companyID, then orders it by sort descending
 * with ties broken by companyID descending.
 */
package com.galdarix.hailifang.module.resources.organ;

import android.util.SparseArray;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewAttendForIdUpdate {
	public static void LoaclUpdateData(List<ResInvestOrganBean> localdata,
			List<ResInvestOrganBean> data) {
		// Keyed by companyID; put replaces, so among duplicate ids inside localdata the last one
		// is kept.
		SparseArray<ResInvestOrganBean> tmp = new SparseArray<ResInvestOrganBean>();
		for (ResInvestOrganBean i : localdata) {
			tmp.put(i.getCompanyID(), i);
		}
		// An incoming bean is added only when its id is not already present, so local entries win
		// over incoming ones with the same id.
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
		// Ids are unique after the merge, so no two entries compare equal; for example (sort 5, id
		// 3), (sort 2, id 1), (sort 5, id 9) end as (5,9), (5,3), (2,1).
		Collections.sort(localdata, new Comparator<ResInvestOrganBean>() {
			@Override
			public int compare(ResInvestOrganBean d1, ResInvestOrganBean d2) {
				Long l1 = Long.valueOf(d1.getCompanyID());
				Long l2 = Long.valueOf(d2.getCompanyID());
				Integer d1s = Integer.valueOf(d1.getSort());
				Integer d2s = Integer.valueOf(d2.getSort());
				if (d1s.equals(d2s)) {
					return l2.compareTo(l1);
				} else {
					return d2s.compareTo(d1s);
				}
			}
		});
	}

}
