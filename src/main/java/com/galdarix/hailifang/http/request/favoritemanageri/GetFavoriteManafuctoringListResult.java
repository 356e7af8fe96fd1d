/*
 * Extends ResultBase with a list of GetFavoriteManufactoringList entries in Datas, which is null
 * until setDatas is called; getDatas returns that same list reference, not a copy.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.favoritemanager.GetFavoriteManufactoringList;

import java.util.List;

public class GetFavoriteManafuctoringListResult extends ResultBase
{
	private List<GetFavoriteManufactoringList> Datas;

	public List<GetFavoriteManufactoringList> getDatas()
	{
		return Datas;
	}

	public void setDatas(List<GetFavoriteManufactoringList> value)
	{
		this.Datas = value;
	}
}
