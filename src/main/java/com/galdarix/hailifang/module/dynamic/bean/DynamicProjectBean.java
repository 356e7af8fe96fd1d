/*
 * Display model for a project card: ID, name, logo, state, intro and domain. It is filled either
 * through the six-argument constructor or, after the no-argument constructor, through setters.
 */
package com.galdarix.hailifang.module.dynamic.bean;

public class DynamicProjectBean {
	
	private int projectId;
	private String projectName;
	private String projectLogo;
	private int projectState;
	private String projectIntro;
	private String projectDomain;
	
	/**
	 * Leaves the ints at 0 and the strings null, so a bean built this way needs its setters called
	 * before it holds a real project.
	 */
	public DynamicProjectBean(){}
	
	
	/**
	 * Parameter order is ID, name, logo, state, intro, domain, and each value is stored exactly as
	 * passed with no checks.
	 */
	public DynamicProjectBean(int projectId, String projectName,
			String projectLogo, int projectState, String projectIntro,String projectDomain) {
		super();
		this.projectId = projectId;
		this.projectName = projectName;
		this.projectLogo = projectLogo;
		this.projectState = projectState;
		this.projectIntro = projectIntro;
		this.projectDomain = projectDomain;
	}
	public int getProjectId() {
		return projectId;
	}
	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getProjectLogo() {
		return projectLogo;
	}
	public void setProjectLogo(String projectLogo) {
		this.projectLogo = projectLogo;
	}
	public int getProjectState() {
		return projectState;
	}
	public void setProjectState(int projectState) {
		this.projectState = projectState;
	}
	public String getProjectIntro() {
		return projectIntro;
	}
	public void setProjectIntro(String projectIntro) {
		this.projectIntro = projectIntro;
	}
	public String getProjectDomain() {
		return projectDomain;
	}
	public void setProjectDomain(String projectDomain) {
		this.projectDomain = projectDomain;
	}
	
	

}
