/*
 * Carries only a FavoriteId int, not a user id like its sibling list requests, and its constructor
 * passes FAVORITEMANAGERI_GETFAVORITEMANAFUCTORINGLIST to the inherited setCommand.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.RequestBase;

public class GetFavoriteManafuctoringListRequest extends RequestBase
{
	private int FavoriteId;

	/** int */
	public int getFavoriteId()
	{
		return FavoriteId;
	}

	public void setFavoriteId(int value)
	{
		this.FavoriteId = value;
	}

	public GetFavoriteManafuctoringListRequest()
	{
		setCommand("FAVORITEMANAGERI_GETFAVORITEMANAFUCTORINGLIST");
	}
}
