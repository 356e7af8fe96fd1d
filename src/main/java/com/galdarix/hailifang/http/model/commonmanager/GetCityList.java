/*
 * Holds a city id, city name and sort value; the constructor sets only id and name, so sort stays
 * 0 until setSort is called.
 */
package com.galdarix.hailifang.http.model.commonmanager;

public class GetCityList {
    private int cityId;
    private String cityName;
    private int sort;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getcityId() {
        return cityId;
    }

    public void setcityId(int value) {
        cityId = value;
    }

    public String getcityName() {
        return cityName;
    }

    public void setcityName(String value) {
        cityName = value;
    }
    /**
     * This is the only constructor, so every instance is created with both an id and a name.
     */
    public GetCityList(int cityId,String cityName)
    {
        this.cityId = cityId;
        this.cityName = cityName;
    }
}
