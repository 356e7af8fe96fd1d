/*
 * Holds a user id, a favorite type and a favorite source id as int fields on a RequestBase
 * subclass, filled either by the three-argument constructor or by the setters after the
 * no-argument one.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.RequestBase;

/*
 * 通用领域收藏
 */
public class CommonFavoriteRequest extends RequestBase {
	private int userId;
	private int favoriteType;
	private int favoriteSourceId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getFavoriteType() {
		return favoriteType;
	}

	public void setFavoriteType(int favoriteType) {
		this.favoriteType = favoriteType;
	}

	public int getFavoriteSourceId() {
		return favoriteSourceId;
	}

	public void setFavoriteSourceId(int favoriteSourceId) {
		this.favoriteSourceId = favoriteSourceId;
	}

	/**
	 * Assigns all three fields directly after the base constructor, bypassing the setters.
	 */
	public CommonFavoriteRequest(int userId, int favoriteType,
			int favoriteSourceId) {
		super();
		this.userId = userId;
		this.favoriteType = favoriteType;
		this.favoriteSourceId = favoriteSourceId;
	}

	public CommonFavoriteRequest() {
		super();
	}

}
