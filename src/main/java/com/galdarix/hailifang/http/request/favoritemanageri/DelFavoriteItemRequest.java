/*
 * Carries a favorite type, a favorite source id and a user id as int fields with snake_case-style
 * accessors, and its constructor passes the fixed command FAVORITEMANAGERI_DELFAVORITEITEM to the
 * inherited setCommand.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.RequestBase;

public class DelFavoriteItemRequest extends RequestBase
{
	private int favorite_type;
	/** int */
	public int getfavorite_type()
	{
		return favorite_type;
	}
	
	public void setfavorite_type(int value )
	{
		this.favorite_type = value;
	}
	private int favorite_source_id;
	/** int */
	public int getfavorite_source_id()
	{
		return favorite_source_id;
	}
	
	public void setfavorite_source_id(int value )
	{
		this.favorite_source_id = value;
	}
	private int user_id;
	/** int */
	public int getuser_id()
	{
		return user_id;
	}
	
	public void setuser_id(int value )
	{
		this.user_id = value;
	}
	
	/**
	 * Fields that are never set keep the int default of 0.
	 */
	public DelFavoriteItemRequest()
	{
		setCommand("FAVORITEMANAGERI_DELFAVORITEITEM");
	}
}
