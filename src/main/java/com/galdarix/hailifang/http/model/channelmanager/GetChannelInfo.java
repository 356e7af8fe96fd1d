/*
 * Holds the details of one channel: description, an int collection value, name, logo, address,
 * city id and city name, each stored exactly as its setter receives it.
 */
package com.galdarix.hailifang.http.model.channelmanager;

public class GetChannelInfo {
    private String description;
    /**
     * isCollection is kept as an int; no range is enforced, so any number set here is returned
     * unchanged.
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

    /**
     * The remaining fields are declared beside their accessors; they are ordinary private members
     * holding defaults until set.
     */
    private String name;

    public String getname() {
        return name;
    }

    public void setname(String value) {
        name = value;
    }

    private String logo;

    public String getlogo() {
        return logo;
    }

    public void setlogo(String value) {
        logo = value;
    }

    private String address;

    public String getaddress() {
        return address;
    }

    public void setaddress(String value) {
        address = value;
    }

    private int cityId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int value) {
        cityId = value;
    }

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String value) {
        cityName = value;
    }

}
