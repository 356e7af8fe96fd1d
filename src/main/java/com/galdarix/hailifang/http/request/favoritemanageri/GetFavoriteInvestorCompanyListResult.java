/*
 * Extends ResultBase with a list of GetFavoriteInvestorCompanyList entries in Datas, which is null
 * until setDatas is called; getDatas returns that same list reference, not a copy.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.favoritemanager.GetFavoriteInvestorCompanyList;

import java.util.List;

public class GetFavoriteInvestorCompanyListResult extends ResultBase
{
	private List<GetFavoriteInvestorCompanyList> Datas;

	public List<GetFavoriteInvestorCompanyList> getDatas()
	{
		return Datas;
	}

	public void setDatas(List<GetFavoriteInvestorCompanyList> value)
	{
		this.Datas = value;
	}
}
