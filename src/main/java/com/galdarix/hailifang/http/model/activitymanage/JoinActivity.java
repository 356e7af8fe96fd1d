/*
 * Wraps a single int Id with a getter and setter.
 */
package com.galdarix.hailifang.http.model.activitymanage;

public class JoinActivity {
	private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int value) {
        Id = value;
    }

}
