/*
 * Pairs an int id with a partner type name; the setters store any value, null included, without
 * checks.
 */
package com.galdarix.hailifang.http.model.commonmanager;

public class GetPartnerType {
    private int id;

    public int getid() {
        return id;
    }

    public void setid(int value) {
        id = value;
    }

    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String value) {
        typeName = value;
    }

}
