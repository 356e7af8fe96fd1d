/*
 * Pairs a direction's int id with its name. GetProjectInfo holds an array of these, one for each
 * direction of a project.
 */
package com.galdarix.hailifang.http.model.projectmanager;

public class GetProjectDirectionInfo {
    private String directionName;

    public String getDirectionName() {
        return directionName;
    }

    public void setDirectionName(String value) {
        this.directionName = value;
    }

    private int directionId;
    public int getDirectionId() {
        return directionId;
    }

    public void setDirectionId(int value) {
        this.directionId = value;
    }
}
