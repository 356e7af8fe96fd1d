/*
 * Carries only a favorite type and a favorite source id, with no user id field, and its
 * constructor passes FAVORITEMANAGERI_DELFAVORITEITEM to the inherited setCommand, the same string
 * DelFavoriteItemRequest uses.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.RequestBase;

/**
 * 功能描述：删除收藏的请求内容
 */

public class DelFavouriteRequest extends RequestBase {

	/** 收藏类型 */
	private int favoriteType;
	/** 收藏的ID */
	private int favoriteSourceid;

	public int getFavoriteType() {
		return favoriteType;
	}

	public void setFavoriteType(int favoriteType) {
		this.favoriteType = favoriteType;
	}

	public int getFavoriteSourceid() {
		return favoriteSourceid;
	}

	public void setFavoriteSourceid(int favoriteSourceid) {
		this.favoriteSourceid = favoriteSourceid;
	}

	public DelFavouriteRequest() {
		setCommand("FAVORITEMANAGERI_DELFAVORITEITEM");
	}
}
