/*
 * Holds one requirement together with the title, thumb and ids of its project and of a user. All
 * nine fields have only getters.
 */
package com.galdarix.hailifang.http.request.projectmanageri.deamnd;

/**
 * One requirement in the demand list, with the project it belongs to.
 */
public class DymanicDemandBean {

	private int requirementId;
	/**
	 * The time is an int here, while the dynamic beans keep createTime as a long.
	 */
	private int createTime;
	private String requirementName;
	private String requirementDescription;
	private String requirementTypeName;
	private String projectTitle;
	private String thumb;
	private int userId;
	private int projectId;

	public int getRequirementId() {
		return requirementId;
	}

	public int getCreateTime() {
		return createTime;
	}

	public String getRequirementName() {
		return requirementName;
	}

	public String getRequirementDescription() {
		return requirementDescription;
	}

	public String getRequirementTypeName() {
		return requirementTypeName;
	}

	public String getProjectTitle() {
		return projectTitle;
	}

	public String getThumb() {
		return thumb;
	}

	public int getUserId() {
		return userId;
	}

	public int getProjectId() {
		return projectId;
	}
}
