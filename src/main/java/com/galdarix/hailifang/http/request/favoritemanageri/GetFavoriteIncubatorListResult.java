/*
 * Extends ResultBase with a list of GetFavoriteIncubatorList entries in Datas, which is null until
 * setDatas is called; getDatas returns that same list reference.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.favoritemanager.GetFavoriteIncubatorList;

import java.util.List;

public class GetFavoriteIncubatorListResult extends ResultBase
{
	private List<GetFavoriteIncubatorList> Datas;
	
	public List<GetFavoriteIncubatorList> getDatas()
	{
		return Datas;
	}

	public void setDatas(List<GetFavoriteIncubatorList> value)
	{
		this.Datas = value;
	}

}
