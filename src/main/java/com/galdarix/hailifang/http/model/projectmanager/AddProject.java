/*
 * Carries one long id, read by getId and set by setId.
 */
package com.galdarix.hailifang.http.model.projectmanager;

public class AddProject {

    private long Id;

    public long getId() {
        return Id;
    }

    public void setId(long value) {
        this.Id = value;
    }
}
