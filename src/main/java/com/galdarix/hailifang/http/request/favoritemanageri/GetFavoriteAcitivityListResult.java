/*
 * Extends ResultBase with a list of GetFavoriteActivityList entries in Datas, which is null until
 * setDatas is called; getDatas returns that same list reference.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.favoritemanager.GetFavoriteActivityList;

import java.util.List;

public class GetFavoriteAcitivityListResult extends ResultBase
{
	private List<GetFavoriteActivityList> Datas;
	
	public List<GetFavoriteActivityList> getDatas()
	{
		return Datas;
	}

	public void setDatas(List<GetFavoriteActivityList> value)
	{
		this.Datas = value;
	}

}
