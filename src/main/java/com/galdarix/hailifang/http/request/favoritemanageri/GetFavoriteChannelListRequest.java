/*
 * Carries only a FavroiteUserId int, and its constructor passes
 * FAVORITEMANAGERI_GETFAVORITECHANNELLIST to the inherited setCommand; the id stays 0 until it is
 * set.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.RequestBase;

public class GetFavoriteChannelListRequest extends RequestBase
{
	private int FavroiteUserId;
	/** int */
	public int getFavroiteUserId()
	{
		return FavroiteUserId;
	}
	
	public void setFavroiteUserId(int value )
	{
		this.FavroiteUserId = value;
	}
	
	public GetFavoriteChannelListRequest()
	{
		setCommand("FAVORITEMANAGERI_GETFAVORITECHANNELLIST");
	}
}
