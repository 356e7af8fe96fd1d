/*
 * Builds an incubator list query from city, paging, type, name and ordering values, and the
 * constructor sets the command string through the inherited setCommand. Each int field starts at 0
 * and name at null. A caller that skips a setter leaves that default in place, because nothing
 * here fills in or checks values.
 */
package com.galdarix.hailifang.http.request.incubatormanageri;

import com.belritia.httprequest.RequestBase;

public class GetIncubatorListRequest extends RequestBase {
    private int cityId;
    private int pageIndex;
    private int pageSize;
    private int incubatorType;
    private String name;
    private int orderBy;

    public int getIncubatorType() {
        return incubatorType;
    }

    public void setIncubatorType(int incubatorType) {
        this.incubatorType = incubatorType;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The command is assigned at construction, so it is in place before any field is set.
     */
    public GetIncubatorListRequest(){
        setCommand("INCUBATORMANAGER_GETCUBATORLIST");
    }
}
