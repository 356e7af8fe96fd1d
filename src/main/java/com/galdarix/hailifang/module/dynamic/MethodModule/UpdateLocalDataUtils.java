/*
 * Sorts comment lists, and merges newly fetched feed items into a list held locally.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.util.SparseArray;

import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicCommentInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 单纯的数据更新 （1：数据库更新 2：setlistview 中的new date要用 ）
 *
 */
public class UpdateLocalDataUtils {

	/**
	 * Sorts in place by comment time, ascending and oldest first, because the swapped reads and
	 * the reversed compareTo cancel out.
	 */
	public static void replyComapre(List<DynamicCommentInfo> replyList) {
		Collections.sort(replyList, new Comparator<DynamicCommentInfo>() {//赞、评论排序
			public int compare(DynamicCommentInfo d1, DynamicCommentInfo d2) {
				Long s1 = d2.getCommentTime();
				Long s2 = d1.getCommentTime();
				return s2.compareTo(s1);
			}
		});
	}

	/**
	 * Keeps one entry per dynamic id, with the local entry winning, then sorts newest first by
	 * create time. Example: local ids 5 and 7 plus fetched ids 7 and 9 leave 5, the local 7, and
	 * 9.
	 */
	public static void LoaclUpdateData(List<DynamicBeanResult> localdata,
			List<DynamicBeanResult> data) {
		SparseArray<DynamicBeanResult> tmp = new SparseArray<DynamicBeanResult>();//数据重复导致崩溃   总的动态数据
		/**
		 * 和数据库重复的内容
		 */
		 for(DynamicBeanResult i:localdata){
			 tmp.put(i.getDynamicId(), i);
		 }
		 for(DynamicBeanResult i:data){//比对数据
			 if(tmp.get(i.getDynamicId())==null){
				 tmp.put(i.getDynamicId(), i);
			 }
		 }
		 localdata.clear();
		 int nsize = tmp.size();
		 for(int i = 0 ; i<nsize;i++){
			 DynamicBeanResult t = tmp.valueAt(i);
			 localdata.add(t);
		 }

		Collections.sort(localdata, new Comparator<DynamicBeanResult>() {//按创建时间倒序排序
			public int compare(DynamicBeanResult d1, DynamicBeanResult d2) {
				Long s1 = d1.getCreateTime();
				Long s2 = d2.getCreateTime();
				return s2.compareTo(s1);
			}
		});
	}
}
