/*
 * Holds one favorited channel's name, logo, description, conditions and two resource type fields,
 * one int and one String, each with its own getter and setter.
 */
package com.galdarix.hailifang.http.model.favoritemanager;

public class GetFavoriteChannelList {
    private String name;
    private int resource_type;
    private String logo;
    private String Description;
    private String conditions;
    /**
     * ResourceType (String) and resource_type (int) are distinct fields; getResourceType and
     * getresource_type each return only their own value.
     */
    private String ResourceType;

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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String value) {
        Description = value;
    }

    public String getconditions() {
        return conditions;
    }

    public void setconditions(String value) {
        conditions = value;
    }

    public String getResourceType() {
        return ResourceType;
    }

    public void setResourceType(String value) {
        ResourceType = value;
    }

}
