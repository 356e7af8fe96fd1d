/*
 * Extends ResultBase with a list of GetFavoriteInvestorList entries in Datas, which is null until
 * setDatas is called; getDatas returns that same list reference.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.favoritemanager.GetFavoriteInvestorList;

import java.util.List;

public class GetFavoriteInvestorListResult extends ResultBase
{

	private List<GetFavoriteInvestorList> Datas;

	public List<GetFavoriteInvestorList> getDatas()
	{
		return Datas;
	}

	public void setDatas(List<GetFavoriteInvestorList> value)
	{
		this.Datas = value;
	}
}
