/*
 * Merges data into localdata in place, keyed by getUser_id() with local entries kept over incoming
 * ones, then orders the list by getTaixs() descending.
 */
package com.galdarix.hailifang.module.resources.organ;

import android.util.SparseArray;

import com.galdarix.hailifang.http.model.investormanageri.GetInvestorList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpdateInvestorListUtils {

	public static void LoaclUpdateData(List<GetInvestorList> localdata,
			List<GetInvestorList> data) {
		SparseArray<GetInvestorList> tmp = new SparseArray<GetInvestorList>();
		for (GetInvestorList i : localdata) {
			tmp.put(i.getUser_id(), i);
		}
		for (GetInvestorList i : data) {
			if (tmp.get(i.getUser_id()) == null) {
				tmp.put(i.getUser_id(), i);
			}
		}
		localdata.clear();
		int nsize = tmp.size();
		for (int i = 0; i < nsize; i++) {
			GetInvestorList t = tmp.valueAt(i);
			localdata.add(t);
		}
		// Equal taixs values have no tiebreak, so the stability of Collections.sort keeps them in
		// the ascending user id order that the SparseArray produced.
		Collections.sort(localdata, new Comparator<GetInvestorList>() {
			public int compare(GetInvestorList d1, GetInvestorList d2) {
				Long l1 = Long.valueOf(d1.getTaixs());
				Long l2 = Long.valueOf(d2.getTaixs());
				return l2.compareTo(l1);
			}
		});
	}

}
