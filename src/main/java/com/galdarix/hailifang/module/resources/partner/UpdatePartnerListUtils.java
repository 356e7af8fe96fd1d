/*
 * Merges incoming GetPartnerListNode items into the local list in place, keyed by user_id, with
 * local items winning on a shared id.
 */
package com.galdarix.hailifang.module.resources.partner;

import android.util.SparseArray;

import com.galdarix.hailifang.http.model.partnermanager.GetPartnerListNode;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpdatePartnerListUtils {
	

	
	public static void LoaclUpdateData(List<GetPartnerListNode> localdata,List<GetPartnerListNode> data){
		
		SparseArray<GetPartnerListNode> tmp = new SparseArray<GetPartnerListNode>();
		for (GetPartnerListNode i : localdata) {
			tmp.put(i.getUser_id(), i);
		}
		
		for (GetPartnerListNode i : data) {
			if(tmp.get(i.getUser_id())==null){
				tmp.put(i.getUser_id(), i);}
		}
		
		localdata.clear();
		
		int nsize = tmp.size ();
		for (int i = 0; i < nsize; i++){
			GetPartnerListNode t = tmp.valueAt(i);
			localdata.add(t);
		}
		
		// Sorts by getTaixs descending only; because SparseArray.valueAt walks keys in ascending
		// order and Collections.sort is stable, equal weights stay in ascending user_id order.
		Collections.sort(localdata, new Comparator<GetPartnerListNode>() {
			@Override
			public int compare(GetPartnerListNode d1, GetPartnerListNode d2) {
				Long taxi1=	(long) d1.getTaixs();
				Long taxi2=	(long) d2.getTaixs();
				return taxi2.compareTo(taxi1);
			}
		});
	}
	
}
