/*
 * Request that carries a resource type and id, a leave-or-contact flag, the id of the other chat
 * party and the message text. The constructor fixes the command string.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.RequestBase;

public class ContactTaRequest extends RequestBase {
	private int resourceType;
	private int resourceId;
	/**
	 * Kept as a plain int; this class does not limit which values it may take.
	 */
	private int leaveOrContactMess;
	private int chatedId;
	/**
	 * Null until setChatContent runs; the int fields default to 0.
	 */
	private String chatContent;
	
	public int getResourceType() {
		return resourceType;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getLeaveOrContactMess() {
		return leaveOrContactMess;
	}

	public void setLeaveOrContactMess(int leaveOrContactMess) {
		this.leaveOrContactMess = leaveOrContactMess;
	}

	public int getChatedId() {
		return chatedId;
	}

	public void setChatedId(int chatedId) {
		this.chatedId = chatedId;
	}

	public String getChatContent() {
		return chatContent;
	}

	public void setChatContent(String chatContent) {
		this.chatContent = chatContent;
	}

	  public ContactTaRequest()
	    {
	        this.setCommand("COMMONMANAGERI_CONTACTTA"); 
	    }
}
