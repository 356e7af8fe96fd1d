/*
 * Pairs an int id with a work year string through lower-case accessors that store values without
 * checks.
 */
package com.galdarix.hailifang.http.model.commonmanager;

public class GetWorkYearType {

    private int id;

    public int getid() {
        return id;
    }

    public void setid(int value) {
        id = value;
    }

    private String workYear;

    public String getworkyear() {
        return workYear;
    }

    public void setworkyear(String value) {
        workYear = value;
    }

}
