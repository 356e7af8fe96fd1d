/*
 * Extends ResultBase with a single DelFavorite payload stored in Data and read or replaced through
 * getData and setData.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.favoritemanager.DelFavorite;

public class DelFavoriteItemResult extends ResultBase
{
	private DelFavorite Data;
	
	public DelFavorite getData()
	{
		return Data;
	}

	public void setData(DelFavorite value)
	{
		this.Data = value;
	}

}
