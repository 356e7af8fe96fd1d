/*
 * Merges data into localdata in place with one entry per getId(), keeping local entries over
 * incoming ones, then orders the list by getSort() descending.
 */
package com.galdarix.hailifang.module.resources.organ;

import android.util.SparseArray;

import com.galdarix.hailifang.http.model.investorcompanymanager.GetInvestorCompanyList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpdateCompanyListUtils {
	public static void LoaclUpdateData(List<GetInvestorCompanyList> localdata,
			List<GetInvestorCompanyList> data) {
		SparseArray<GetInvestorCompanyList> tmp = new SparseArray<GetInvestorCompanyList>();
		for (GetInvestorCompanyList i : localdata) {
			tmp.put(i.getId(), i);
		}
		for (GetInvestorCompanyList i : data) {
			if (tmp.get(i.getId()) == null) {
				tmp.put(i.getId(), i);
			}
		}
		localdata.clear();
		int nsize = tmp.size();
		for (int i = 0; i < nsize; i++) {
			GetInvestorCompanyList t = tmp.valueAt(i);
			localdata.add(t);
		}
		// The comparator has no tiebreak, but Collections.sort is stable and the list was refilled
		// from the SparseArray in ascending id order, so equal sorts stay in ascending id order:
		// ids 8, 2, 5 with sorts 1, 1, 3 end as 5, 2, 8.
		Collections.sort(localdata, new Comparator<GetInvestorCompanyList>() {
			public int compare(GetInvestorCompanyList d1,
					GetInvestorCompanyList d2) {
				Long l1 = Long.valueOf(d1.getSort());
				Long l2 = Long.valueOf(d2.getSort());
				return l2.compareTo(l1);
			}
		});
	}
}
