/*
 * Holds a single int Id with a plain getter and setter.
 */
package com.galdarix.hailifang.http.model.favoritemanager;

public class FavoriteItem {
	private int Id;

	public int getId() {
		return Id;
	}

	public void setId(int value) {
		Id = value;
	}
}
