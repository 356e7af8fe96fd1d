/*
 * Helpers that merge and reorder the visitor and project lists. Both sort methods reorder the
 * given list in place. updateProjectData returns a new list in which entries are unique by user
 * id. The activity calls the merge first and then the time sort, so that the merged list ends up
 * newest first.
 */
package com.galdarix.hailifang.module.message.utils;

import android.util.SparseArray;

import com.galdarix.hailifang.http.model.usermanager.GetVisitorList;
import com.galdarix.hailifang.module.project.bean.ProjectListBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class UpdateLocalDataUtils {
	/**
	 * 将最新访问进行排序
	 * 
	 * @param localdata
	 * @param type
	 *            类型 time : 时间
	 * @param isDesc
	 *            升序还是降序，false为降序，true为升序
	 */
	public static void sortProjectData(List<GetVisitorList> localdata, String type,
			final boolean isDesc) {
   // Only the type "time" is handled; any other type leaves the list unchanged.
   if("time".equals(type)){
	   java.util.Collections.sort(localdata, new Comparator<GetVisitorList>() {

			@Override
			public int compare(GetVisitorList d1, GetVisitorList d2) {
				Integer l1 = null;
				Integer l2 = null;

				// With isDesc false the comparator returns d2.compareTo(d1) on visit time, so
				// larger times come first. For example, times 5 and 9 sort as 9, 5. With isDesc
				// true the operands swap and the order becomes ascending.
				if (!isDesc) {
					l1 = d1.getVisitTime();
					l2 = d2.getVisitTime();
				} else {
					l2 = d1.getVisitTime();
					l1 = d2.getVisitTime();
				}
				return l2.compareTo(l1);
			}
		});
   }
	}
	 public static void sortProjectData(List<ProjectListBean> localdata) {
			java.util.Collections.sort(localdata, new Comparator<ProjectListBean>() {

				@Override
				public int compare(ProjectListBean d1, ProjectListBean d2) {
					Integer l1 = null;
					Integer l2 = null;

					
						l1 = d1.getProjectId();
						l2 = d2.getProjectId();
					
					// Comparing l2 to l1 sorts by project id from highest to lowest.
					return l2.compareTo(l1);
				}
			});
	   }
	
	/**
	 * 更新访客列表数据，按用户ID合并
	 * 
	 * @param localdata
	 * @param data
	 */
	public static List<GetVisitorList> updateProjectData(List<GetVisitorList> localdata,
			List<GetVisitorList> data) {
		// Later puts replace earlier ones under the same key, so incoming data overrides local
		// entries with the same user id. SparseArray keeps its keys ascending, so the result comes
		// out ordered by user id. Example: local {3:A} and data {3:B, 1:C} give [C, B].
		SparseArray<GetVisitorList> tmp = new SparseArray<GetVisitorList>();
		for (GetVisitorList i : localdata) {
			tmp.put(i.getUser_id(), i);
		}
		for (GetVisitorList i : data) {
			tmp.put(i.getUser_id(), i);
		}
		List<GetVisitorList> result = new ArrayList<GetVisitorList>();
		int nsize = tmp.size();
		for (int i = 0; i < nsize; i++) {
			GetVisitorList t = tmp.valueAt(i);
			result.add(t);
		}
		return result;
	}
}
