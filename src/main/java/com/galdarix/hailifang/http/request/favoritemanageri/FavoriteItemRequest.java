/*
 * Carries a favorite type, source id, user id, content text and a transcoding flag, and its
 * constructor passes FAVORITEMANAGERI_FAVORITEITEM to the inherited setCommand.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.RequestBase;

public class FavoriteItemRequest extends RequestBase {
	/**
	 * The accessors for this field and the next two use snake_case names, while the fields
	 * themselves are camelCase.
	 */
	private int favoriteType;

	/** int */
	public int getfavorite_type() {
		return favoriteType;
	}

	public void setfavorite_type(int value) {
		this.favoriteType = value;
	}

	private int favoriteSourceId;

	/** int */
	public int getfavorite_source_id() {
		return favoriteSourceId;
	}

	public void setfavorite_source_id(int value) {
		this.favoriteSourceId = value;
	}

	private int userId;

	/** int */
	public int getuser_id() {
		return userId;
	}

	public void setuser_id(int value) {
		this.userId = value;
	}

	private String favoriteSourceContent;// 收藏内容

	/**
	 * Starts at 1 rather than the int default of 0, so a request built without calling
	 * setIsTranscoding holds 1.
	 */
	private int isTranscoding = 1;

	public int getIsTranscoding() {
		return isTranscoding;
	}

	public void setIsTranscoding(int isTranscoding) {
		this.isTranscoding = isTranscoding;
	}

	public String getFavoriteSourceContent() {
		return favoriteSourceContent;
	}

	public void setFavoriteSourceContent(String favoriteSourceContent) {
		this.favoriteSourceContent = favoriteSourceContent;
	}

	public FavoriteItemRequest() {
		setCommand("FAVORITEMANAGERI_FAVORITEITEM");
	}
}
