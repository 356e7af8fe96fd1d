/*
 * Holds a requirement's id, name, description and return text, and its type and sub-type with
 * their names. These match GetProjectRequirement's fields, but this class has no projectId,
 * createTime, joinUsers or constructors. Each field except the status has a plain getter and
 * setter with no checks.
 */
package com.galdarix.hailifang.http.model.projectmanager;

public class ProjectRequireMentInfo {

    /**
     * Starts at 1 and has only a getter. No method here changes it, so each instance reports 1
     * unless the private field is written directly.
     */
    private int requirementStatus = 1;

    public int getRequirementStatus() {
        return requirementStatus;
    }

    private int requirementId;

    public int getRequirementId() {
        return requirementId;
    }

    public void setRequirementId(int value) {
        this.requirementId = value;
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

    /**
     * requirementType and requirementTypeName are set separately, and nothing here keeps the
     * number and its name in step. The same holds for the sub-type pair.
     */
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
}
