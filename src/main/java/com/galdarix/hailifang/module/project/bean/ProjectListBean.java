/*
 * Carries one project's list and detail data. The list-item constructor copies fields from a
 * GetProjectList node, and setProjectDetailResult appends the detail response's directions to
 * directionList. directionList stores the chosen directions as (id, name) pairs and is shared by
 * the selection helpers: createDirectionTypes turns a full type list into (id, name, selected)
 * triples marked from directionList, and setDirectionsSelect rebuilds directionList from the
 * triples still selected. The other members are unchecked getters and setters.
 */
package com.galdarix.hailifang.module.project.bean;

import com.galdarix.hailifang.http.model.projectmanager.GetProjectDirectionInfo;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectInfo;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectList;
import com.galdarix.hailifang.http.request.projectmanageri.GetProjectInfoResult;
import com.galdarix.hailifang.utils.Pair;
import com.galdarix.hailifang.utils.ThreeDataStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @title 项目详情bean
 */
public class ProjectListBean {

	private int userId;
	private int tops;
	// 项目id
	private int ProjectId;

	// 项目标题
	private String projectTitle;
	// 项目简介
	private String shortBlurb;
	// 项目图片
	private String thumb;
	// 创建项目时间
	private long createTime;
	private int projectStatus;
	private int Status;
	// 项目方向向类型名字(String[])
	private String[] directionName;
	// 项目方向（id, 名字）
	private List<Pair<Integer, String>> directionList = new ArrayList<Pair<Integer, String>>();
	private int taixs;
	private int projectCount;
	private int quanXian;

	public ProjectListBean() {

	}

	/*
	 * 由接口返回的列表项构造
	 */
	public ProjectListBean(GetProjectList node) {
		// Copies only list-level fields; userId stays 0 and directionList stays empty until
		// setProjectDetailResult or setDirectionsSelect fills it.
		ProjectId = node.getProjectId();
		projectTitle = node.getprojectTitle();
		shortBlurb = node.getshortBlurb();
		thumb = node.getthumb();
		projectStatus = node.getProjectStatus();
		Status = node.getStatus();
		createTime = node.getcreateTime();
		directionName = node.getDirectionName();
		taixs = node.getTaixs();
		tops = node.getTops();
		projectCount = node.getProjectCount();
		quanXian = node.getQuanXian();
	}

	public int getProjectStatus() {
		return projectStatus;
	}

	public int getQuanXian() {
		return quanXian;
	}

	public void setQuanXian(int quanXian) {
		this.quanXian = quanXian;
	}

	public int getProjectCount() {
		return projectCount;
	}

	public void setProjectCount(int projectCount) {
		this.projectCount = projectCount;
	}

	public int getTops() {
		return tops;
	}

	public void setTops(int tops) {
		this.tops = tops;
	}

	public void setProjectStatus(int projectStatus) {
		this.projectStatus = projectStatus;
	}

	/**
	 * Returns the live list itself, so any change the caller makes also changes this bean.
	 */
	public List<Pair<Integer, String>> getDirectionList() {
		return directionList;
	}

	public void setDirectionList(List<Pair<Integer, String>> directionList) {
		this.directionList = directionList;
	}

	public String[] getDirectionName() {
		return directionName;
	}

	public void setDirectionName(String[] directionName) {
		this.directionName = directionName;
	}

	public int getTaixs() {
		return taixs;
	}

	public void setTaixs(int taixs) {
		this.taixs = taixs;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getProjectId() {
		return ProjectId;
	}

	public void setProjectId(int projectId) {
		ProjectId = projectId;
	}

	public String getShortBlurb() {
		return shortBlurb;
	}

	public void setShortBlurb(String shortBlurb) {
		this.shortBlurb = shortBlurb;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getProjectTitle() {
		return projectTitle;
	}

	public void setProjectTitle(String projectTitle) {
		this.projectTitle = projectTitle;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Clears directionList in place, then refills it with the (one, two) pairs of entries whose
	 * third value is true, in input order; e.g. [(1,A,true),(2,B,false),(3,C,true)] leaves
	 * [(1,A),(3,C)]. A null flag fails when it is unboxed in the if test.
	 */
	public void setDirectionsSelect(List<ThreeDataStruct<Integer, String, Boolean>> directionName) {
		directionList.clear();
		for (ThreeDataStruct<Integer, String, Boolean> s : directionName) {
			if (s.getThree()) {
				directionList.add(new Pair<Integer, String>(s.getOne(), s.getTwo()));
			}
		}
	}

	// 创建所有方向的类型
	public List<ThreeDataStruct<Integer, String, Boolean>> createDirectionTypes(List<Pair<Integer, String>> types) {
		// Every type starts unselected and is flagged when some pair in directionList has an equal
		// id (null matches null); e.g. types [(1,A),(2,B)] with directionList [(2,B)] give
		// [(1,A,false),(2,B,true)]. Names are not compared, and an empty directionList returns
		// every type unselected.
		List<ThreeDataStruct<Integer, String, Boolean>> result = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
		for (Pair<Integer, String> i : types) {
			result.add(new ThreeDataStruct<Integer, String, Boolean>(i.getKey(), i.getValue(), false));
		}
		// This local shadows the field but reads the same list through the getter.
		List<Pair<Integer, String>> directionList = getDirectionList();
		if (directionList != null && directionList.size() > 0) {
			for (ThreeDataStruct<Integer, String, Boolean> t : result) {
				for (Pair<Integer, String> s : directionList) {
					if (s.getKey() == null ? t.getOne() == null : s.getKey().equals(t.getOne())) {
						t.setThree(true);
						break;
					}
				}
			}
			return result;
		} else
			return result;
	}

	// 赋值给项目方向
	public void setProjectDetailResult(GetProjectInfoResult bean) {
		// Appends without clearing, so calling this twice lists each direction twice; a null data
		// or a null directions array leaves the list unchanged, while a null bean is not handled.
		GetProjectInfo data = bean.getData();
		if (data != null) {
			GetProjectDirectionInfo[] tempDirections = data.getDirections();
			if (tempDirections != null) {
				for (GetProjectDirectionInfo t : tempDirections) {
					directionList.add(new Pair<Integer, String>(t.getDirectionId(), t.getDirectionName()));
				}
			}
		}

	}

	/**
	 * Returns the same live directionList as getDirectionList, not a copy.
	 */
	public List<Pair<Integer, String>> createAreaViewModel() {
		return directionList;
	}

}
