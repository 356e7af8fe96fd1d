/*
 * Holds one favorited entry's name, logo, conditions, city id and city name as plain values; the
 * setters store whatever they get, and the int CityID reads 0 until set.
 */
package com.galdarix.hailifang.http.model.favoritemanager;

public class GetFavoriteIncubatorList {
    private String name;
    private String logo;
    private String conditions;
    /**
     * CityID and CityName are set independently, so nothing keeps the name consistent with the id.
     */
    private int CityID;
    private String CityName;

    public String getname() {
        return name;
    }

    public void setname(String value) {
        name = value;
    }

    public String getlogo() {
        return logo;
    }

    public void setlogo(String value) {
        logo = value;
    }

    public String getconditions() {
        return conditions;
    }

    public void setconditions(String value) {
        conditions = value;
    }

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int value) {
        CityID = value;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String value) {
        CityName = value;
    }

}
