/*
 * Holds the full detail of one project: the project's own fields, its owner's profile fields, city
 * and province, and nested collections of team members, directions, comments, images and
 * requirements. Each member is a plain getter or setter with no checks. Each list or array reads
 * as null until it is set, and each number reads as 0.
 */
package com.galdarix.hailifang.http.model.projectmanager;

import java.util.List;

public class GetProjectInfo {
    /**
     * isVip and setVip use the boolean accessor form, so bean tools see this property as vip.
     */
    private boolean isVip;

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    private String avatar;
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String companyName;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    private String position;
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * chatId, userType, companyName and position also appear in GetPartnerListNode with the same
     * types.
     */
    private int chatId;
    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }
    private int userType;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * status and projectStatus are separate ints with separate accessors, so setting one leaves
     * the other unchanged.
     */
    private int status;
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A long, so it can hold values past Integer.MAX_VALUE; this class fixes no unit for it.
     */
    private long releaseTime;

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    private int projectId;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int value) {
        this.projectId = value;
    }

    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int value) {
        this.userId = value;
    }

    private String projectTitle;

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String value) {
        this.projectTitle = value;
    }

    private int projectStatus;

    public int getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }
    private String thumb;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String value) {
        this.thumb = value;
    }

    private String shortBlurb;

    public String getShortBlurb() {
        return shortBlurb;
    }

    public void setShortBlurb(String value) {
        this.shortBlurb = value;
    }

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String value) {
        this.cityName = value;
    }

    /**
     * cityId pairs with cityName above, and setting one does not update the other.
     */
    private int cityId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int value) {
        this.cityId = value;
    }

    /**
     * An int stored and returned unchanged. GetProjectList has an int field spelled quanXian.
     */
    private int quanxian;

    public int getQuanxian() {
        return quanxian;
    }

    public void setQuanxian(int value) {
        this.quanxian = value;
    }

    private String realname;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String value) {
        this.realname = value;
    }

    /**
     * getMembers returns the stored list itself, so a caller that changes it changes this object's
     * members.
     */
    private List<ProjectTeamMembersResultInfo> members;

    public List<ProjectTeamMembersResultInfo> getMembers() {
        return members;
    }

    public void setMembers(List<ProjectTeamMembersResultInfo> value) {
        this.members = value;
    }

    /**
     * Directions are held in an array, not a List like the other nested collections. getDirections
     * returns that array itself and setDirections stores the array passed in, so changes on either
     * side are shared.
     */
    private GetProjectDirectionInfo[] directions;

    public GetProjectDirectionInfo[] getDirections() {
        return directions;
    }

    public void setDirections(GetProjectDirectionInfo[] directions) {
        this.directions = directions;
    }
    private List<GetProjectComments> comments;

    public List<GetProjectComments> getComments() {
        return comments;
    }

    public void setComments(List<GetProjectComments> value) {
        this.comments = value;
    }

    private List<GetProjectImages> images;

    public List<GetProjectImages> getImages() {
        return images;
    }

    public void setImages(List<GetProjectImages> value) {
        this.images = value;
    }

    /**
     * Each GetProjectRequirement in this list can carry its own joinUsers list, so the data here
     * nests two levels deep.
     */
    private List<GetProjectRequirement> requirements;

    public List<GetProjectRequirement> getRequirements() {
        return requirements;
    }

    public void setRequirements(List<GetProjectRequirement> value) {
        this.requirements = value;
    }
    private String projectSource;

    public String getProjectSource() {
        return projectSource;
    }

    public void setProjectSource(String projectSource) {
        this.projectSource = projectSource;
    }
    /**
     * The province id and name sit beside cityId and cityName, and nothing here ties the two pairs
     * together or checks that they match.
     */
    private String provinceName;
    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
    private int provinceId;
    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
    /**
     * An int flag, as in GetIncubatorInfo and GetManufactoringInfo, and nothing here limits its
     * values.
     */
    private int isCollection;
    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

}
