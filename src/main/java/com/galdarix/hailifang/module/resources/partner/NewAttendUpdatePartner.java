/*
 * Merges freshly loaded partners into the local list by person ID, keeping the local entry when an
 * ID is in both lists, then reorders the list with the newest join time first.
 */
package com.galdarix.hailifang.module.resources.partner;

import android.util.SparseArray;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewAttendUpdatePartner {
	public static void LoaclUpdateData(List<ResFindPartnerBean> localdata,
			List<ResFindPartnerBean> data) {

		// SparseArray iterates keys in ascending order, so the list is in ID order before the
		// sort; duplicates within localdata keep the last entry.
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
			public int compare(ResFindPartnerBean d1,
					ResFindPartnerBean d2) {
				Long l1 = d1.getPersonJoinTime();
				Long l2 = d2.getPersonJoinTime();
				
				Integer id=d1.getPersonID();
				Integer id1=d2.getPersonID();
				
				// Later join time comes first, and equal times order by descending ID, the reverse
				// of the influence sorter's tie-break; for example, ids 2 and 8 with the same time
				// give 8, 2.
				return l1.equals(l2)?id1.compareTo(id):l2.compareTo(l1);
			}
		});

	}

	

}
