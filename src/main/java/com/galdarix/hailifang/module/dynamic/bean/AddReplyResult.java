/*
 * Result object that wraps a single ReplyId value in its data field, with no logic beyond the
 * accessor pair.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import com.belritia.httprequest.ResultBase;

public class AddReplyResult extends ResultBase {

	private ReplyId data;

	public ReplyId getData() {
		return data;
	}

	public void setData(ReplyId data) {
		this.data = data;
	}

}
