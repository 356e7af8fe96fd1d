/*
 * Serializable carrier of a person's user id, chat id and type, passed as an `Intent` extra.
 * `PersonDetailIntent` uses `personType` to choose which detail screen opens.
 */
package com.galdarix.hailifang.module.resources;

import java.io.Serializable;

/**
 * 打开人详细信息时传递的数据
 */
public class PersonDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int personUserId;
	private int personChatId;
	private int personType;
	
	public int getPersonUserId() {
		return personUserId;
	}
	public void setPersonUserId(int personUserId) {
		this.personUserId = personUserId;
	}
	public int getPersonChatId() {
		return personChatId;
	}
	public void setPersonChatId(int personChatId) {
		this.personChatId = personChatId;
	}
	public int getPersonType() {
		return personType;
	}
	public void setPersonType(int personType) {
		this.personType = personType;
	}
	
	
	
	
}
