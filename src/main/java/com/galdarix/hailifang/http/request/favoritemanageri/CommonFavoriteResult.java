/*
 * Extends ResultBase with one DelFavorite payload, held in a field named Data and read or replaced
 * through getData and setData.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.favoritemanager.DelFavorite;

/**
 * 功能描述：通用收藏的反回结果内容
 */

public class CommonFavoriteResult extends ResultBase {

	private DelFavorite Data;

	public DelFavorite getData() {
		return Data;
	}

	public void setData(DelFavorite data) {
		Data = data;
	}

	

	

}
