/*
 * Extends ResultBase with a list of GetFavoritePartnerList entries in Datas, which is null until
 * setDatas is called; getDatas returns that same list reference.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.favoritemanager.GetFavoritePartnerList;

import java.util.List;

public class GetFavoritePartnerListResult extends ResultBase
{
	private List<GetFavoritePartnerList> Datas;

	public List<GetFavoritePartnerList> getDatas()
	{
		return Datas;
	}

	public void setDatas(List<GetFavoritePartnerList> value)
	{
		this.Datas = value;
	}
}
