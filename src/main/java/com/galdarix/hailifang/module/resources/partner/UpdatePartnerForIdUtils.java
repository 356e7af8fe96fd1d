/*
 * Merges an incoming partner list into a local one in place, dropping repeated personIDs and
 * ordering the result by weight.
 */
package com.galdarix.hailifang.module.resources.partner;

import android.util.SparseArray;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpdatePartnerForIdUtils {
	

	
	/**
	 * On a shared id the local entry is kept and the incoming one dropped; localdata is cleared
	 * and refilled, so every holder of that list sees the merge.
	 */
	public static void LoaclUpdateData(List<ResFindPartnerBean> localdata,List<ResFindPartnerBean> data){
		
		SparseArray<ResFindPartnerBean> tmp = new SparseArray<ResFindPartnerBean>();
		for (ResFindPartnerBean i : localdata) {
				tmp.put(i.getPersonID(), i);
		}
		
		for (ResFindPartnerBean i : data) {
			if(tmp.get(i.getPersonID())==null){
			tmp.put(i.getPersonID(), i);}
	}
		
		localdata.clear();
		
		int nsize = tmp.size ();
	    for (int i = 0; i < nsize; i++){
	        ResFindPartnerBean t = tmp.valueAt(i);
	        localdata.add(t);
	    }
	    
	    
		Collections.sort(localdata, new Comparator<ResFindPartnerBean>() {
			@Override
			public int compare(ResFindPartnerBean d1, ResFindPartnerBean d2) {
				Integer taxi1=	d1.getPersonTaxis();
				Integer taxi2=	d2.getPersonTaxis();
				Integer id1 =d1.getPersonID();
				Integer id2=d2.getPersonID();
	       // Weights 5 and 3 put the weight-5 entry first; equal weights with ids 7 and 2 put id 2
	       // first.
	       if(taxi1.equals(taxi2)){
	    	   return id1.compareTo(id2);
	       }else{
	    	   return taxi2.compareTo(taxi1);
	       }
			}
		});
	}
	
}
