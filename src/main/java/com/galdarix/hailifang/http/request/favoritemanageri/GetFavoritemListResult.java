/*
 * Extends ResultBase with a list of Favoriteitem entries in datas, which is null until setDatas is
 * called and is returned as the same reference by getDatas.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.ResultBase;

import java.util.List;

/**
 * 功能描述：获取 新的的收藏内容 结果
 */
public class GetFavoritemListResult extends ResultBase {

	private List<Favoriteitem> datas;

	public List<Favoriteitem> getDatas() {
		return datas;
	}

	public void setDatas(List<Favoriteitem> datas) {
		this.datas = datas;
	}

}
