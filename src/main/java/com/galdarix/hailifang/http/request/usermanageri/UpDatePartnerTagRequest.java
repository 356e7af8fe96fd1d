/*
 * Request under USERMANAGERI_UPDATEPARTNERTAG that names a partner user by beAddUserId and a tag
 * by oldTagId, and says through addOrDel whether to add or delete.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.RequestBase;

public class UpDatePartnerTagRequest extends RequestBase {
	/**
	 * 添加伙伴ID
	 */
	private int beAddUserId;
	/**
	 * 原来的标签ID
	 */
	private int oldTagId;
	/**
	 * 增加或删除true 是增加，false是删除
	 */
	private boolean addOrDel;

	public int getBeAddUserId() {
		return beAddUserId;
	}

	public void setBeAddUserId(int beAddUserId) {
		this.beAddUserId = beAddUserId;
	}

	public int getOldTagId() {
		return oldTagId;
	}

	public void setOldTagId(int oldTagId) {
		this.oldTagId = oldTagId;
	}

	/**
	 * addOrDel defaults to false, so a request built without setAddOrDel(true) is a deletion, per
	 * the field's note.
	 */
	public boolean isAddOrDel() {
		return addOrDel;
	}

	public void setAddOrDel(boolean addOrDel) {
		this.addOrDel = addOrDel;
	}

	public UpDatePartnerTagRequest() {
		setCommand("USERMANAGERI_UPDATEPARTNERTAG");
	}
}
