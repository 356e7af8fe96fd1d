/*
 * Pairs an int id with a work model string through lower-case accessors that store values without
 * checks.
 */
package com.galdarix.hailifang.http.model.commonmanager;

public class GetWorkModelType {
    private int id;

    public int getid() {
        return id;
    }

    public void setid(int value) {
        id = value;
    }

    private String workModel;

    public String getworkmodel() {
        return workModel;
    }

    public void setworkmodel(String value) {
        workModel = value;
    }

}
