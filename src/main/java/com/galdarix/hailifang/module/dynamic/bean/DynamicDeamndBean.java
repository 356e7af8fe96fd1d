/*
 * Holds the project name and id and the requirement name and id that a requirement dynamic refers
 * to; the fields have only getters.
 */
package com.galdarix.hailifang.module.dynamic.bean;

/**
 * 项目需求动态的内容: the project and its requirement
 */
public class DynamicDeamndBean {

	private String projectName;
	private String demandName;
	private int projectId;
	private int requirementId;

	public int getProjectId() {
		return projectId;
	}

	public int getRequirementId() {
		return requirementId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getDemandName() {
		return demandName;
	}
}
