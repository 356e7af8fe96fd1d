/*
 * The constructor sets the command ACTIVITYMANAGERI_JOINACTIVITY, so an instance is ready to send
 * once the setters fill in the sign-up fields.
 */
package com.galdarix.hailifang.http.request.activitymanageri;

import com.belritia.httprequest.RequestBase;

/**
 * Signs the user up for an activity (joinOrCancel true) or cancels the sign-up (false).
 */
public class JoinActivityRequest extends RequestBase {
	private String userName;
	private String telephone;
	/**
	 * Spelled activies_id; a serializer that names keys after fields sends this exact spelling.
	 */
	private int activies_id;
	/**
	 * Defaults to false, which cancels, so a sign-up must set it to true.
	 */
	private boolean joinOrCancel;

	public JoinActivityRequest() {
		setCommand("ACTIVITYMANAGERI_JOINACTIVITY");
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setActivies_id(int activies_id) {
		this.activies_id = activies_id;
	}

	public boolean isJoinOrCancel() {
		return joinOrCancel;
	}

	public void setJoinOrCancel(boolean joinOrCancel) {
		this.joinOrCancel = joinOrCancel;
	}
}
