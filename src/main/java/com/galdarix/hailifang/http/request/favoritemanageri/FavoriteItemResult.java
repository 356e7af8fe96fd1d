/*
 * Extends ResultBase with one FavoriteItem payload in the field data, read and replaced through
 * getData and setData.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.favoritemanager.FavoriteItem;

public class FavoriteItemResult extends ResultBase {
	private FavoriteItem data;

	public FavoriteItem getData() {
		return data;
	}

	public void setData(FavoriteItem value) {
		this.data = value;
	}
}
