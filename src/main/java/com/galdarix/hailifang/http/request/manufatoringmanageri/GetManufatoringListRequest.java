/*
 * Builds a manufacturing list query from city, paging, type, name and ordering values, and the
 * constructor sets the command string through the inherited setCommand. It mirrors the incubator
 * list request field for field, with manufactoringType in place of incubatorType. The int fields
 * stay 0 and name stays null until their setters run, since nothing here supplies defaults or
 * checks ranges.
 */
package com.galdarix.hailifang.http.request.manufatoringmanageri;

import com.belritia.httprequest.RequestBase;

public class GetManufatoringListRequest extends RequestBase {
    private int cityId;
    private int pageIndex;
    private int pageSize;
    /**
     * Spelled manufactoringType, and its getter and setter use the same spelling.
     */
    private int manufactoringType;
    private String name;
    private int orderBy;

    public int getManufactoringType() {
        return manufactoringType;
    }

    public void setManufactoringType(int manufactoringType) {
        this.manufactoringType = manufactoringType;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public GetManufatoringListRequest(){
        setCommand("MANUFATORINGMANAGER_GETMANUFATORINGLIST");
    }
}
