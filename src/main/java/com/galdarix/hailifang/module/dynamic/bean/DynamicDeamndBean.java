package com.galdarix.hailifang.module.dynamic.bean;

/**
 * 项目需求动态的内容
 */
public class DynamicDeamndBean {

	private String projectName;
	private String demandName;

	public String getProjectName() {
		return projectName;
	}

	public String getDemandName() {
		return demandName;
	}
}
