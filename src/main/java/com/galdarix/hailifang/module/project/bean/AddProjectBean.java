/*
 * Holds a single long Id with a plain getter and setter.
 */
package com.galdarix.hailifang.module.project.bean;

public class AddProjectBean {
	private long Id;

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		Id = id;
	}

}
