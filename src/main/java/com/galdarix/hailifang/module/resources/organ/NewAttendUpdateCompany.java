/*
 * Merges data into localdata in place, keeping one entry per companyID with local entries
 * preferred, then orders the list by createTime descending, with ties broken by companyID
 * descending.
 */
package com.galdarix.hailifang.module.resources.organ;

import android.util.SparseArray;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewAttendUpdateCompany {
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
		// Long.equals compares values, so equal times fall through to the id; for example times
		// 100, 100, 200 with ids 4, 7, 1 sort as (200,1), (100,7), (100,4).
		Collections.sort(localdata, new Comparator<ResInvestOrganBean>() {
			@Override
			public int compare(ResInvestOrganBean d1, ResInvestOrganBean d2) {
				Long l1 = d1.getCreateTime();
				Long l2 = d2.getCreateTime();
				Integer id1 = d1.getCompanyID();
				Integer id2 = d2.getCompanyID();
				if (l1.equals(l2)) {
					return id2.compareTo(id1);
				} else {
					return l2.compareTo(l1);
				}
			}
		});
	}
}
