/*
 * Holds one incubator's details: its name, logo, description and conditions text, its city id and
 * city name, and a collection flag. Each field has a plain getter and setter with no checks. Each
 * getter returns what the last setter stored, or null or 0 if nothing was set.
 */
package com.galdarix.hailifang.http.model.incubatormanager;

public class GetIncubatorInfo {

    private String description;
    /**
     * An int rather than a boolean, and nothing in this class limits it to 0 or 1.
     */
    private int isCollection;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    private String name;

    public String getname() {
        return name;
    }

    public void setname(String value) {
        this.name = value;
    }

    private String logo;

    public String getlogo() {
        return logo;
    }

    public void setlogo(String value) {
        this.logo = value;
    }

    private String conditions;

    public String getconditions() {
        return conditions;
    }

    public void setconditions(String value) {
        this.conditions = value;
    }

    private int cityID;

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int value) {
        this.cityID = value;
    }

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String value) {
        this.cityName = value;
    }
}
