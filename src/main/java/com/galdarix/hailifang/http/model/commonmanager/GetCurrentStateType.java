/*
 * Pairs an int id with a current state string, exposed through lower-case accessors that store
 * values unchecked.
 */
package com.galdarix.hailifang.http.model.commonmanager;

public class GetCurrentStateType {
    private int id;

    public int getid() {
        return id;
    }

    public void setid(int value) {
        id = value;
    }

    private String currentState;

    public String getcurrentstate() {
        return currentState;
    }

    public void setcurrentstate(String value) {
        currentState = value;
    }

}
