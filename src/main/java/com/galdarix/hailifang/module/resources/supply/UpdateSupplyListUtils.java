/*
 * Merges a fresh list of manufacturing entries into the list already held, matching them by
 * manufacturing id. It then rewrites the held list in place, sorted by descending sort value.
 */
package com.galdarix.hailifang.module.resources.supply;

import android.util.SparseArray;

import com.galdarix.hailifang.http.model.manufactoringmanager.GetManafactoringList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpdateSupplyListUtils {
	/**
	 * Mutates localdata and leaves data unchanged. If an id appears in both lists, the copy
	 * already in localdata is kept.
	 */
	public static void LoaclUpdateData(List<GetManafactoringList> localdata,
			List<GetManafactoringList> data) {
		SparseArray<GetManafactoringList> tmp = new SparseArray<GetManafactoringList>();
		for (GetManafactoringList i : localdata) {// 上次数据入队
			// If localdata itself repeats an id, put overwrites, so only the last of the repeats
			// survives.
			tmp.put(i.getManufacturingId(), i);
		}

		for (GetManafactoringList i : data) {// 然后再加入新的数据，已存在的就不加入
			// Only ids not seen before are added, so a refreshed entry never replaces the one
			// already held.
			if (tmp.get(i.getManufacturingId()) == null) {
				tmp.put(i.getManufacturingId(), i);
			}
		}

		localdata.clear();
		// SparseArray hands back its values in ascending id order. The sort below then sets the
		// final order.
		final int nsize = tmp.size();
		for (int i = 0; i < nsize; i++) {
			GetManafactoringList t = tmp.valueAt(i);
			localdata.add(t);
		}

		// Sorts in descending order, so sort values 5, 9 and 2 end up as 9, 5, 2. Collections.sort
		// is stable, so entries with equal sort values stay in ascending id order.
		Collections.sort(localdata, new Comparator<GetManafactoringList>() {
			@Override
			public int compare(GetManafactoringList d1, GetManafactoringList d2) {
				Long l1 = (long) d1.getSort();
				Long l2 = (long) d2.getSort();
				return l2.compareTo(l1);
			}
		});

	}
}
