/*
 * One visitor of the visitor list, with the ids, name, info, avatar and roles needed to show a
 * visitor row.
 */
package com.galdarix.hailifang.http.model.usermanager;

/**
 * One visitor of the visitor list: who visited and when (visitTime in seconds).
 */
public class GetVisitorList {
	/**
	 * An Integer, not an int, so it can be null when the time is absent; unboxing a null here
	 * throws a NullPointerException.
	 */
	private Integer visitTime;
	private int user_id;
	private int chatId;
	private int userType;
	private String userName;
	private String info;
	private String avatar;
	private int muscle;
	/**
	 * A plain array of role names, where GetSpecialInfo holds id and name pairs.
	 */
	private String[] partnerRole;

	public Integer getVisitTime() {
		return visitTime;
	}

	public int getUser_id() {
		return user_id;
	}

	public int getChatId() {
		return chatId;
	}

	public int getUserType() {
		return userType;
	}

	public String getUserName() {
		return userName;
	}

	public String getInfo() {
		return info;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getMuscle() {
		return muscle;
	}

	public String[] getPartnerRole() {
		return partnerRole;
	}
}
