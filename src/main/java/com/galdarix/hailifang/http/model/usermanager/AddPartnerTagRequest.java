/*
 * Request that carries the id of the user being tagged and a tag name. The constructor sets the
 * command string, so callers only fill the two fields.
 */
package com.galdarix.hailifang.http.model.usermanager;

import com.belritia.httprequest.RequestBase;

public class AddPartnerTagRequest extends RequestBase{
	
	/**
	 * Stays 0 and tagName stays null until their setters run.
	 */
	private int beAddUserId;
	private String tagName;
	
	public int getBeAddUserId() {
		return beAddUserId;
	}

	public void setBeAddUserId(int beAddUserId) {
		this.beAddUserId = beAddUserId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public AddPartnerTagRequest() {
		this.setCommand("USERMANAGERI_ADDPARTNERTAG");
	}

	 
	
	
}
