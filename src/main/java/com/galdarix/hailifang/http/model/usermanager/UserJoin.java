/*
 * Holds one long Id through its getter and setter; unset, it reads as 0.
 */
package com.galdarix.hailifang.http.model.usermanager;

public class UserJoin {
	private long Id;

	public long getId() {
		return Id;
	}

	public void setId(long value) {
		this.Id = value;
	}

}
