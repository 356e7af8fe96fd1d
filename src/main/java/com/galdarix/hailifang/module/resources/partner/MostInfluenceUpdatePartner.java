/*
 * Merges freshly loaded partners into the local list by person ID and then reorders the list by
 * influence. An ID already in the local list keeps its local entry; among incoming duplicates, the
 * first one wins.
 */
package com.galdarix.hailifang.module.resources.partner;

import android.util.SparseArray;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MostInfluenceUpdatePartner {
	public static void LoaclUpdateData(List<ResFindPartnerBean> localdata,
			List<ResFindPartnerBean> data) {

		// Keyed by person ID, so a later duplicate inside localdata replaces the earlier one.
		// Example: local {5:a} and data {5:b, 3:c} give {3:c, 5:a}.
		SparseArray<ResFindPartnerBean> tmp = new SparseArray<ResFindPartnerBean>();
		for (ResFindPartnerBean i : localdata) {
			tmp.put(i.getPersonID(), i);
		}

		for (ResFindPartnerBean i : data) {
			if (tmp.get(i.getPersonID()) == null)
				tmp.put(i.getPersonID(), i);

		}
		localdata.clear();
		int nsize = tmp.size();
		for (int i = 0; i < nsize; i++) {
			ResFindPartnerBean t = tmp.valueAt(i);
			localdata.add(t);
		}

		Collections.sort(localdata, new Comparator<ResFindPartnerBean>() {
			public int compare(ResFindPartnerBean d1, ResFindPartnerBean d2) {
				Long l1 = (long) d1.getPersonInfluenceValueTxt();
				Long l2 = (long) d2.getPersonInfluenceValueTxt();
				
				Integer id=d1.getPersonID();
				Integer id1=d2.getPersonID();
				
				// Higher influence comes first, and equal influence falls back to ascending ID;
				// for example, (9, id 1), (7, id 4) and (7, id 2) sort as id 1, 2, 4.
				return l1.equals(l2)?id.compareTo(id1):l2.compareTo(l1);
			}
		});

	}

}
