/*
 * Holds one requirement of a project: its ids, name, description and return text, its type and
 * sub-type with their names, a creation time, a status and the users who joined it. GetProjectInfo
 * keeps a list of these. Most members are plain getters and setters, but the status has a getter
 * only.
 */
package com.galdarix.hailifang.http.model.projectmanager;

import java.util.List;

public class GetProjectRequirement {

    /**
     * An int, unlike the long createTime in GetPartnerListNode and GetProjectList, so its values
     * stop at Integer.MAX_VALUE.
     */
    private int createTime;
    private List<JoinUserInfo> joinUsers;

    /**
     * Leaves every field at its default except requirementStatus, which its initializer sets to 1.
     */
    public GetProjectRequirement() {
    }

    /**
     * Sets only the name and description. The ids, types, creation time and joinUsers stay at 0 or
     * null, so a requirement built this way has id 0 until setRequirementId is called.
     */
    public GetProjectRequirement(String mRequirementName, String mRequirementDescription) {
        this.requirementName = mRequirementName;
        this.requirementDescription = mRequirementDescription;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public List<JoinUserInfo> getJoinUsers() {
        return joinUsers;
    }

    public void setJoinUsers(List<JoinUserInfo> joinUsers) {
        this.joinUsers = joinUsers;
    }

    private int requirementId;

    public int getRequirementId() {
        return requirementId;
    }

    public void setRequirementId(int value) {
        this.requirementId = value;
    }

    private int projectId;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int value) {
        this.projectId = value;
    }

    private String requirementName;

    public String getRequirementName() {
        return requirementName;
    }

    public void setRequirementName(String value) {
        this.requirementName = value;
    }

    private String requirementDescription;

    public String getRequirementDescription() {
        return requirementDescription;
    }

    public void setRequirementDescription(String value) {
        this.requirementDescription = value;
    }

    private String requirementReturn;

    public String getRequirementReturn() {
        return requirementReturn;
    }

    public void setRequirementReturn(String value) {
        this.requirementReturn = value;
    }

    private int requirementType;

    public int getRequirementType() {
        return requirementType;
    }

    public void setRequirementType(int value) {
        this.requirementType = value;
    }

    private String requirementTypeName;

    public String getRequirementTypeName() {
        return requirementTypeName;
    }

    public void setRequirementTypeName(String value) {
        this.requirementTypeName = value;
    }

    private int requirementSubType;

    public int getRequirementSubType() {
        return requirementSubType;
    }

    public void setRequirementSubType(int value) {
        this.requirementSubType = value;
    }

    private String requirementSubTypeName;

    public String getRequirementSubTypeName() {
        return requirementSubTypeName;
    }

    public void setRequirementSubTypeName(String value) {
        this.requirementSubTypeName = value;
    }

    /**
     * Starts at 1 and has no setter. No method in this class changes it, so it reads 1 unless
     * something writes the private field directly.
     */
    private int requirementStatus = 1;

    public int getRequirementStatus() {
        return requirementStatus;
    }
}
