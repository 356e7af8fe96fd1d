/*
 * Carries only a FavoriteUserId int, and its constructor passes
 * FAVORITEMANAGERI_GETFAVORITEPARTNERLIST to the inherited setCommand; the id stays 0 until it is
 * set.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.RequestBase;

public class GetFavoritePartnerListRequest extends RequestBase
{
	private int FavoriteUserId;
	/** int */
	public int getFavoriteUserId()
	{
		return FavoriteUserId;
	}
	
	public void setFavoriteUserId(int value )
	{
		this.FavoriteUserId = value;
	}
	
	public GetFavoritePartnerListRequest()
	{
		setCommand("FAVORITEMANAGERI_GETFAVORITEPARTNERLIST");
	}
}
