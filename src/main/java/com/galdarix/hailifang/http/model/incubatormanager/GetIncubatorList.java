/*
 * Holds one entry of an incubator list: an id, a sort position, a creation time, a name, a logo,
 * one text field and the city. Each field has a plain getter and setter with no validation, so
 * unset strings read as null and unset numbers read as 0.
 */
package com.galdarix.hailifang.http.model.incubatormanager;

public class GetIncubatorList {

    private int incubatorId;
    private int sort;

    public int getIncubatorId() {
        return incubatorId;
    }

    public void setIncubatorId(int incubatorId) {
        this.incubatorId = incubatorId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * createTime is an int here, so it holds values only up to Integer.MAX_VALUE. The field is
     * declared below its accessors, which Java allows.
     */
    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    private int createTime;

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

    private String description;

    /**
     * getconditions and setconditions read and write the field named description; this class has
     * no separate conditions field.
     */
    public String getconditions() {
        return description;
    }

    public void setconditions(String value) {
        this.description = value;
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
