/*
 * Carries one int result, read through getresult and set through setresult.
 */
package com.galdarix.hailifang.http.model.projectmanager;

public class EditProject {

    private int result;

    public int getresult() {
        return result;
    }

    public void setresult(int value) {
        this.result = value;
    }
}
