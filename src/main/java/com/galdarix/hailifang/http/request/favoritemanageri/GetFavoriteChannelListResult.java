/*
 * Extends ResultBase with a list of GetFavoriteChannelList entries in Datas, which is null until
 * setDatas is called; getDatas returns that same list reference.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.favoritemanager.GetFavoriteChannelList;

import java.util.List;

public class GetFavoriteChannelListResult extends ResultBase
{
	private List<GetFavoriteChannelList> Datas;
	
	public List<GetFavoriteChannelList> getDatas()
	{
		return Datas;
	}

	public void setDatas(List<GetFavoriteChannelList> value)
	{
		this.Datas = value;
	}

}
