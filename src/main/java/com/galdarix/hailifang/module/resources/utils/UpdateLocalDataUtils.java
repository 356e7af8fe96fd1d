/*
 * Sorts and merges in-memory lists of project and comment beans. The sort helpers reorder the
 * caller's list in place through Collections.sort. The update helpers build a new list by keying
 * each entry on an integer id in a SparseArray, so a later entry with the same id replaces an
 * earlier one, and the output comes back in ascending id order. A sortString other than
 * "recommend" or "time" leaves the list untouched.
 */
package com.galdarix.hailifang.module.resources.utils;

import android.util.SparseArray;

import com.galdarix.hailifang.http.model.projectmanager.GetProjectList;
import com.galdarix.hailifang.module.project.bean.ProjectListBean;
import com.galdarix.hailifang.module.resources.comment.UserCommentBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpdateLocalDataUtils {
	/**
	 * For "recommend", higher tops come first. Ties fall back to taixs, with the higher first when
	 * isDesc and the lower first otherwise, and then to createTime with the newest first.
	 */
	public static void sortProjectData(List<ProjectListBean> data, String sortString, final boolean isDesc) {
		if ("recommend".equals(sortString)) { // 排序
			Collections.sort(data, new Comparator<ProjectListBean>() {
				@Override
				public int compare(ProjectListBean o1, ProjectListBean o2) {
					Integer first = o1.getTops();
					Integer second = o2.getTops();

					// first and second are reused. When tops tie they are reloaded with taixs, so
					// the check below compares taixs; when tops differ they still hold tops and
					// their descending order is returned. Example: tops 2 vs 1 gives
					// 1.compareTo(2) = -1, so the 2 comes first.
					if (second.compareTo(first) == 0) { // 置顶级相同
						if (!isDesc) {
							first = o2.getTaixs();
							second = o1.getTaixs();
						} else {
							first = o1.getTaixs();
							second = o2.getTaixs();
						}
					}
					if (second.compareTo(first) == 0) { // 投票数相同
						Long a = o1.getCreateTime();
						Long b = o2.getCreateTime();
						// Both tops and taixs tie here. A larger createTime sorts earlier, equal
						// times return 0, and an older o1 falls through to 1.
						if (a > b) {
							return -1;
						}
						if (a.equals(b)) {
							return 0;
						}
					} else {
						return second.compareTo(first);
					}
					return 1;
				}
			});
		} else if ("time".equals(sortString)) {
			Collections.sort(data, new Comparator<ProjectListBean>() {
				@Override
				public int compare(ProjectListBean o1, ProjectListBean o2) {
					Long first;
					Long second;
					// Swapping o1 and o2 when not descending flips the order: isDesc puts the
					// newest createTime first, otherwise the oldest comes first.
					if (!isDesc) {
						first = o2.getCreateTime();
						second = o1.getCreateTime();
					} else {
						first = o1.getCreateTime();
						second = o2.getCreateTime();
					}
					return second.compareTo(first);
				}
			});
		}
	}

	/**
	 * Orders by projectId, largest first.
	 */
	public static void sortProjectData(List<ProjectListBean> localData) {
		Collections.sort(localData, new Comparator<ProjectListBean>() {
			@Override
			public int compare(ProjectListBean lhs, ProjectListBean rhs) {
				Integer first = lhs.getProjectId();
				Integer second = rhs.getProjectId();
				return second.compareTo(first);
			}
		});
	}

	/**
	 * isDesc puts the latest commentTime first; otherwise the earliest comes first.
	 */
	public static void sortProjectComData(List<UserCommentBean> data, final boolean isDesc) {
		Collections.sort(data, new Comparator<UserCommentBean>() {
			@Override
			public int compare(UserCommentBean left, UserCommentBean right) {
				Long first, second;
				if (isDesc) {
					first = left.getCommentTime();
					second = right.getCommentTime();
				} else {
					first = right.getCommentTime();
					second = left.getCommentTime();
				}
				return second.compareTo(first);
			}
		});
	}

	/**
	 * Example: local ids 3 and 5 plus network ids 5 and 7 give 3 (local), 5 (network copy) and 7,
	 * in that order.
	 */
	public static List<ProjectListBean> updateProjectData(List<ProjectListBean> localData, List<GetProjectList> data) {
		SparseArray<ProjectListBean> sparseArray = new SparseArray<>();
		for (ProjectListBean listBean : localData) { // 先将本地数据放入，网络数据按项目ID覆盖
			sparseArray.put(listBean.getProjectId(), listBean);
		}

		// Network entries go in second so they overwrite local beans that have the same projectId.
		for (GetProjectList getProjectList : data) {
			sparseArray.put(getProjectList.getProjectId(), new ProjectListBean(getProjectList));
		}

		List<ProjectListBean> result = new ArrayList<>();
		// SparseArray keeps its keys sorted, so valueAt walks the merged beans by ascending
		// projectId, not in input order.
		for (int i = 0, len = sparseArray.size(); i < len; i++) {
			ProjectListBean element = sparseArray.valueAt(i);
			result.add(element);
		}
		return result;
	}

	public static List<UserCommentBean> updateProjectComData(List<UserCommentBean> localData) {
		SparseArray<UserCommentBean> sparseArray = new SparseArray<>();

		// 按评论ID去重
		for (UserCommentBean userCommentBean: localData) {
			// With duplicate commentIds the last one in localData wins, and the result comes out
			// sorted by ascending commentId.
			sparseArray.put(userCommentBean.getCommentId(), userCommentBean);
		}

		List<UserCommentBean> reList = new ArrayList<>();
		for (int i = 0, len = sparseArray.size(); i < len; i++) {
			UserCommentBean element = sparseArray.valueAt(i);
			reList.add(element);
		}
		return reList;
	}
}
