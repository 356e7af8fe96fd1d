/*
 * Pairs an int id with an age range string, each read and written through lower-case accessors
 * with no validation.
 */
package com.galdarix.hailifang.http.model.commonmanager;

public class GetAgeRangeType {
    private int id;

    public int getid() {
        return id;
    }

    public void setid(int value) {
        id = value;
    }

    private String ageRange;

    public String getagerange() {
        return ageRange;
    }

    public void setagerange(String value) {
        ageRange = value;
    }
}
