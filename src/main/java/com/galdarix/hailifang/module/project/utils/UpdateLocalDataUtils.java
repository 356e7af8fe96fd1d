/*
 * Sorts and merges the project and comment lists shown in the project module. The two-argument
 * `sortProjectData` reorders a list in place by a sort key, and the one-argument version sorts by
 * descending project id. `updateProjectData` merges local projects with fetched ones, keyed by
 * project id, and `updateProjectComData` removes comments that share a comment id. Both merges go
 * through a `SparseArray`, so the list they return is in ascending id order, not the input order.
 */
package com.galdarix.hailifang.module.project.utils;

import android.util.SparseArray;

import com.galdarix.hailifang.http.model.projectmanager.GetProjectList;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.project.bean.ProjectListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpdateLocalDataUtils {
	/**
	 * A `sortParam` other than "recommend" or "time" leaves the list unchanged. For "recommend",
	 * higher `tops` values come first. Ties on `tops` are ordered by `taixs`, which is descending
	 * when `isDesc` is true and ascending otherwise. Remaining ties put the newest `createTime`
	 * first.
	 */
	public static void sortProjectData(List<ProjectListBean> data,String sortParam, final boolean isDesc){
		//按推荐排序
		if("recommend".equals(sortParam)){
			//按照推荐时间  且置顶优先的顺序
			Collections.sort(data, new Comparator<ProjectListBean>() {

				@Override
				public int compare(ProjectListBean d1, ProjectListBean d2) {
					
					Integer l1 = d1.getTops();
					Integer l2 = d2.getTops();
					
					if(l2.compareTo(l1) == 0){
						
						if(!isDesc){
							l1 = d2.getTaixs();
							l2 = d1.getTaixs();
						}else{
							l1 = d1.getTaixs();
							l2 = d2.getTaixs();
						}
					}
					
					if(l2.compareTo(l1) == 0){
						return d1.getCreateTime() > d2.getCreateTime() ? -1 : (d1.getCreateTime() < d2.getCreateTime() ? 1 : 0);
					}else{
						return l2.compareTo(l1);
					}
				}
			});
		}else if("time".equals(sortParam)){
			//若按照时间
			Collections.sort(data, new Comparator<ProjectListBean>() {

				@Override
				public int compare(ProjectListBean d1, ProjectListBean d2) {
					Long l1;
					Long l2;
					// With `isDesc` false, the values are swapped, so the result is
					// d1.compareTo(d2), which is oldest first. With `isDesc` true, the result is
					// d2.compareTo(d1), which is newest first.
					if(!isDesc){
						l2 = d1.getCreateTime();
						l1 = d2.getCreateTime();
					}else{
						l1 = d1.getCreateTime();
						l2 = d2.getCreateTime();
					}
					return l2.compareTo(l1);
				}
			});
		}
	}
	//默认的排序方式
	public static void sortProjectData(List<ProjectListBean> localdata) {
		// 按项目Id降序排序
		Collections.sort(localdata, new Comparator<ProjectListBean>() {

			@Override
			public int compare(ProjectListBean d1, ProjectListBean d2) {
				Integer l1 = d1.getProjectId();
				Integer l2 = d2.getProjectId();
				// Reversing the comparison (`l2` against `l1`) puts the larger project id first.
				return l2.compareTo(l1);
			}
		});
	}
	
	//对留言列表进行排序
	public static void sortProjectComData(ArrayList<ProjectInfoBean.CommentInfo> data,final boolean isDesc){
		//按照留言时间排序
		Collections.sort(data, new Comparator<ProjectInfoBean.CommentInfo>() {
			@Override
			public int compare(ProjectInfoBean.CommentInfo d1, ProjectInfoBean.CommentInfo d2) {
				Long l1;
				Long l2;
				// With `isDesc` false, this returns d2.compareTo(d1), so the newest comment comes
				// first. With `isDesc` true, the swap makes it oldest first.
				if(!isDesc){
					l1 = d1.getCommentTime();
					l2 = d2.getCommentTime();
				}else{
					l2 = d1.getCommentTime();
					l1 = d2.getCommentTime();
				}
				return l2.compareTo(l1);
			}
		});
	}
	
	/**
	 * 更新本地的数据列表
	 * @param localdata  本地的数据源
	 * @param data       网络请求数据
	 */
	public static List<ProjectListBean> updateProjectData(List<ProjectListBean> localdata,List<GetProjectList> data){
		// 对数据进行更新或者新增
		SparseArray<ProjectListBean> tmp = new SparseArray<ProjectListBean>();
		for(ProjectListBean i:localdata){
			tmp.put(i.getProjectId(), i);
		}
		
		// Fetched entries are put after the local ones, so a project id present in both keeps the
		// freshly built `ProjectListBean`.
		for(GetProjectList i:data){
			tmp.put(i.getProjectId(), new ProjectListBean(i));
		}
		
		List<ProjectListBean> result = new ArrayList<ProjectListBean>();
		
		// `SparseArray` keeps its keys sorted, so reading by index yields ascending project ids.
		// Callers that need another order must sort again afterwards.
		int nsize = tmp.size();
		for(int i=0;i<nsize;i++){
			ProjectListBean t = tmp.valueAt(i);
			result.add(t);
		}
		return result;
	}
	
	
	/**
	 * 按留言Id对本地留言列表去重
	 * @param localdata  本地的数据源
	 */
	public static List<ProjectInfoBean.CommentInfo> updateProjectComData(List<ProjectInfoBean.CommentInfo> localdata){
		SparseArray<ProjectInfoBean.CommentInfo> tmp = new SparseArray<ProjectInfoBean.CommentInfo>();
		for(ProjectInfoBean.CommentInfo i:localdata){
			// A repeated comment id overwrites the earlier entry, so the last occurrence in
			// `localdata` is the one kept.
			tmp.put(i.getCommentId(), i);
		}
				
		List<ProjectInfoBean.CommentInfo> result = new ArrayList<ProjectInfoBean.CommentInfo>();
				
		int nsize = tmp.size();
		for(int i=0;i<nsize;i++){
			ProjectInfoBean.CommentInfo t = tmp.valueAt(i);
			result.add(t);
		}
		return result;
	}
}
