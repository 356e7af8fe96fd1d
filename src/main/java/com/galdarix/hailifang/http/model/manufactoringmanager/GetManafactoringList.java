/*
 * Holds one entry of a manufacturing list: an id, a sort position, a creation time, and display
 * text for the name, logo, city, service field and description. Each member is a plain getter or
 * setter with no validation, so unset strings stay null and unset numbers stay 0.
 */
package com.galdarix.hailifang.http.model.manufactoringmanager;

public class GetManafactoringList {

    private int manufacturingId;

    public int getManufacturingId() {
        return manufacturingId;
    }

    public void setManufacturingId(int manufacturingId) {
        this.manufacturingId = manufacturingId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * createTime is a long, unlike the int used in GetIncubatorList, so it can hold values past
     * Integer.MAX_VALUE.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    private int sort;
    private long createTime;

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

    private String city;

    public String getcity() {
        return city;
    }

    public void setcity(String value) {
        this.city = value;
    }

    private String serviceField;

    /**
     * Accessor names such as getservicefield are all lower case, unlike the field serviceField, so
     * code that finds properties by accessor name sees servicefield.
     */
    public String getservicefield() {
        return serviceField;
    }

    public void setservicefield(String value) {
        this.serviceField = value;
    }

    private String description;

    public String getdescription() {
        return description;
    }

    public void setdescription(String value) {
        this.description = value;
    }
}
