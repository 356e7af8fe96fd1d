/*
 * Holds the image list reply as GetProjectImages items in Datas. It is null until setDatas is
 * called and is returned as the same list reference.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectImages;

import java.util.List;

public class GetProjectImagesResult extends ResultBase {
	private List<GetProjectImages> Datas;

	public List<GetProjectImages> getDatas() {
		return Datas;
	}

	public void setDatas(List<GetProjectImages> datas) {
		Datas = datas;
	}

}
