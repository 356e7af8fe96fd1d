/*
 * Holds a partner list reply as GetPartnerListNode items. The list is null until setDatas runs,
 * and the getter returns the stored reference, not a copy.
 */
package com.galdarix.hailifang.http.request.partnermanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.partnermanager.GetPartnerListNode;

import java.util.List;

public class GetPartnerListResult extends ResultBase {

	private List<GetPartnerListNode> datas;

	public List<GetPartnerListNode> getDatas() {
		return datas;
	}

	public void setDatas(List<GetPartnerListNode> datas) {
		this.datas = datas;
	}

}
