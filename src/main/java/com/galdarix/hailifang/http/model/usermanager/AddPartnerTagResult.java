package com.galdarix.hailifang.http.model.usermanager;

import com.belritia.httprequest.ResultBase;

/**
 * Reply to USERMANAGERI_ADDPARTNERTAG: the id of the new tag.
 */
public class AddPartnerTagResult extends ResultBase {
	private int tagId;

	public int getTagId() {
		return tagId;
	}
}
