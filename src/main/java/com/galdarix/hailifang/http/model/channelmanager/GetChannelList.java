/*
 * Holds one channel entry from a list: id, name, logo, description, conditions, sort order,
 * creation time and two resource type fields, all plain values with getters and setters.
 * resource_type is an int and resourceType is a String, and they are separate fields, so setting
 * one leaves the other unchanged.
 */
package com.galdarix.hailifang.http.model.channelmanager;

public class GetChannelList {
    private int channelId;
    private String name;
    private int resource_type;
    private String logo;
    private String description;
    private String conditions;
    /**
     * resourceType and resource_type differ in spelling and type; getresource_type returns the
     * int, getResourceType the String.
     */
    private String resourceType;
    private int sort;
    /**
     * createTime is an int, so it cannot hold values beyond 2147483647.
     */
    private int createTime;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getname() {
        return name;
    }

    public void setname(String value) {
        name = value;
    }

    public int getresource_type() {
        return resource_type;
    }

    public void setresource_type(int value) {
        resource_type = value;
    }

    public String getlogo() {
        return logo;
    }

    public void setlogo(String value) {
        logo = value;
    }

    public String getdescription() {
        return description;
    }

    public void setdescription(String value) {
        description = value;
    }

    public String getconditions() {
        return conditions;
    }

    public void setconditions(String value) {
        conditions = value;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String value) {
        resourceType = value;
    }

}
