package com.galdarix.hailifang.http.request.favoritemanageri;

/**
 * One favourite: its kind (FavoriteProcessor types), the id of the favourite thing and the text
 * saved with it.
 */
public class Favoriteitem {
	private int favoriteId;
	private int favoriteType;
	private int favoriteSourceId;
	private String favoriteSourceContent;

	public int getFavoriteId() {
		return favoriteId;
	}

	public int getFavoriteType() {
		return favoriteType;
	}

	public int getFavoriteSourceId() {
		return favoriteSourceId;
	}

	public String getFavoriteSourceContent() {
		return favoriteSourceContent;
	}
}
