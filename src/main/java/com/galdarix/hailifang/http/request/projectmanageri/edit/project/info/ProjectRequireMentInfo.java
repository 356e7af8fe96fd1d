/*
 * Plain holder for one project requirement: an id, a name, a description and a return text, a type
 * and a subtype each paired with a display name, a status code and the list of joined users. It
 * extends nothing and sets no command. Every field is read and written through its own getter and
 * setter, with no checks on the values.
 */
package com.galdarix.hailifang.http.request.projectmanageri.edit.project.info;

import java.util.List;

public class ProjectRequireMentInfo {
	private int requirementId;
	private String requirementName;
	private String requirementDescription;
	private String requirementReturn;
	/**
	 * Numeric code kept beside requirementTypeName. The setters do not tie the two together, so a
	 * caller that changes one must update the other.
	 */
	private int requirementType;
	private String requirementTypeName;
	/**
	 * Same pairing as the type fields, one level down, with requirementSubTypeName.
	 */
	private int requirementSubType;
	private String requirementSubTypeName;
	private int requirementStatus;
	/**
	 * Stays null until setJoinUsers is called, and getJoinUsers returns this same list reference.
	 */
	private List<RequirementJoinUserInfo> joinUsers;
	public int getRequirementId() {
		return requirementId;
	}
	public void setRequirementId(int requirementId) {
		this.requirementId = requirementId;
	}
	public String getRequirementName() {
		return requirementName;
	}
	public void setRequirementName(String requirementName) {
		this.requirementName = requirementName;
	}
	public String getRequirementDescription() {
		return requirementDescription;
	}
	public void setRequirementDescription(String requirementDescription) {
		this.requirementDescription = requirementDescription;
	}
	public String getRequirementReturn() {
		return requirementReturn;
	}
	public void setRequirementReturn(String requirementReturn) {
		this.requirementReturn = requirementReturn;
	}
	public int getRequirementType() {
		return requirementType;
	}
	public void setRequirementType(int requirementType) {
		this.requirementType = requirementType;
	}
	public String getRequirementTypeName() {
		return requirementTypeName;
	}
	public void setRequirementTypeName(String requirementTypeName) {
		this.requirementTypeName = requirementTypeName;
	}
	public int getRequirementSubType() {
		return requirementSubType;
	}
	public void setRequirementSubType(int requirementSubType) {
		this.requirementSubType = requirementSubType;
	}
	public String getRequirementSubTypeName() {
		return requirementSubTypeName;
	}
	public void setRequirementSubTypeName(String requirementSubTypeName) {
		this.requirementSubTypeName = requirementSubTypeName;
	}
	public int getRequirementStatus() {
		return requirementStatus;
	}
	public void setRequirementStatus(int requirementStatus) {
		this.requirementStatus = requirementStatus;
	}
	public List<RequirementJoinUserInfo> getJoinUsers() {
		return joinUsers;
	}
	public void setJoinUsers(List<RequirementJoinUserInfo> joinUsers) {
		this.joinUsers = joinUsers;
	}
	
}
