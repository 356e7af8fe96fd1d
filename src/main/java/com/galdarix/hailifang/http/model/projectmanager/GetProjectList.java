/*
 * Holds one entry of a project list: ids, title, blurb, thumbnail, direction names, two status
 * values and several counts. Each field is declared below its accessors, which Java allows because
 * field order does not matter.
 */
package com.galdarix.hailifang.http.model.projectmanager;

public class GetProjectList {

    public int getQuanXian() {
        return quanXian;
    }

    public void setQuanXian(int quanXian) {
        this.quanXian = quanXian;
    }

    private int quanXian;

    public int getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(int projectCount) {
        this.projectCount = projectCount;
    }

    private int projectCount;

    public int getTops() {
        return tops;
    }

    public void setTops(int tops) {
        this.tops = tops;
    }

    private int tops;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * status starts at 5 rather than 0, so an entry whose status was never set reads as 5.
     * projectStatus has no such default.
     */
    private int status = 5;

    public int getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }

    private int projectStatus;

    public int getTaixs() {
        return taixs;
    }

    public void setTaixs(int taixs) {
        this.taixs = taixs;
    }

    private int taixs;

    /**
     * getcreateTime and setcreateTime keep a lower-case letter after get and set, as do
     * getshortBlurb, getuserId, getprojectTitle and getthumb, unlike the capitalized accessors
     * earlier in the class.
     */
    public long getcreateTime() {
        return createTime;
    }

    public void setcreateTime(long createTime) {
        this.createTime = createTime;
    }
    private long createTime;


    private int projectId;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int value) {
        this.projectId = value;
    }

    private String shortBlurb;

    public String getshortBlurb() {
        return shortBlurb;
    }

    public void setshortBlurb(String value) {
        this.shortBlurb = value;
    }

    private int userId;

    public int getuserId() {
        return userId;
    }

    public void setuserId(int value) {
        this.userId = value;
    }

    private String projectTitle;

    public String getprojectTitle() {
        return projectTitle;
    }

    public void setprojectTitle(String value) {
        this.projectTitle = value;
    }

    private String thumb;

    public String getthumb() {
        return thumb;
    }

    public void setthumb(String value) {
        this.thumb = value;
    }
    /**
     * Direction names arrive here as plain strings, while GetProjectInfo keeps full
     * GetProjectDirectionInfo objects with ids. The array is returned and stored without copying.
     */
    private String[] directionName;

    public String[] getDirectionName() {
        return directionName;
    }

    public void setDirectionName(String[] directionName) {
        this.directionName = directionName;
    }
}
