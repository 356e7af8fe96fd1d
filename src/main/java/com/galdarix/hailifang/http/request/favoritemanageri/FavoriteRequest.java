/*
 * Carries a favorite type, a source id and a source content string with camelCase accessors, and
 * the constructor passes FAVORITEMANAGERI_FAVORITEITEM to the inherited setCommand, matching
 * FavoriteItemRequest but without user id or transcoding fields.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.RequestBase;

/**
 * 功能描述：新的收藏请求内容
 */

public class FavoriteRequest extends RequestBase {

	private int favoriteType;// 收藏类型

	private int favoriteSourceId;// 收藏内容ID

	/**
	 * Stays null until setFavoriteSourceContent is called, since the constructor leaves it unset.
	 */
	private String favoriteSourceContent;// 收藏的内容

	/* 构造方法 */
	public FavoriteRequest() {
		setCommand("FAVORITEMANAGERI_FAVORITEITEM");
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

	public String getFavoriteSourceContent() {
		return favoriteSourceContent;
	}

	public void setFavoriteSourceContent(String favoriteSourceContent) {
		this.favoriteSourceContent = favoriteSourceContent;
	}

}
