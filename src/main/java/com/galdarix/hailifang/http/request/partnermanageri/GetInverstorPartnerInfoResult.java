/*
 * Holds the reply as a list of GetPartnerInfo items in Datas. The list stays null until setDatas
 * is called, and setDatas stores the list it is given.
 */
package com.galdarix.hailifang.http.request.partnermanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.partnermanager.GetPartnerInfo;

import java.util.List;

public class GetInverstorPartnerInfoResult extends ResultBase {
	private List<GetPartnerInfo> Datas;

	public List<GetPartnerInfo> getDatas() {
		return Datas;
	}

	public void setDatas(List<GetPartnerInfo> datas) {
		Datas = datas;
	}

}
