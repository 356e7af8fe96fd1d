/*
 * Merges a new page of parks into a local list, dropping duplicates by incubator id, then orders
 * the result by getSort, highest first.
 */
package com.galdarix.hailifang.module.resources.park;

import android.util.SparseArray;

import com.galdarix.hailifang.http.model.incubatormanager.GetIncubatorList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
 * 更新数据--园区
 */
public class UpdateParkListUtils {
	/*
	 * 更新数据，按照sort排序
	 */
	public static void LoaclUpdateData(List<GetIncubatorList> localdata,List<GetIncubatorList> data){
		//数据去重

		SparseArray<GetIncubatorList> tmp =new SparseArray<GetIncubatorList>();
		// Local entries are put first, so for any id already present the local object is kept and
		// the newer one is ignored.
		for(GetIncubatorList i:localdata){
			tmp.put(i.getIncubatorId(),i);
		}

		for(GetIncubatorList i:data){
			if(tmp.get(i.getIncubatorId())==null)
				tmp.put(i.getIncubatorId(),i);
		}

		localdata.clear();
		int nsize =tmp.size();
		// SparseArray returns values in ascending key order, so before sorting the list is ordered
		// by id; because Collections.sort is stable, equal sort values keep that id order.
		for(int i=0;i<nsize;i++){
			GetIncubatorList t = tmp.valueAt(i);
			localdata.add(t);
		}
		//降序接口
		Collections.sort(localdata,new Comparator<GetIncubatorList>(){

			@Override
			public int compare(GetIncubatorList d1, GetIncubatorList d2) {
				// Both values are widened to long, and comparing l2 to l1 gives descending order,
				// e.g. sort values 5 and 9 end up as 9, 5.
				Long l1 = (long) d1.getSort();
				Long l2 = (long) d2.getSort();
				return l2.compareTo(l1);
			}
		});

	}

}
