/*
 * Command ids, written at offset 8 of every message header and read there by
 * ArrowMessage.getCommandId(byte[]). Each message class passes one of these ids to the
 * ArrowMessage constructor. Most requests are paired with a response id exactly one higher.
 */
package com.belritia.arrow.core.message;

public class CommandDefine {
	public final static int FIRST_LOGIN_REQUEST = 0x01;

	public final static int FIRST_LOGIN_RESPONSE = 0x02;

	public final static int SECOND_LOGIN_REQUEST = 0x03;

	public final static int SECOND_LOGIN_RESPONSE = 0x04;

	public final static int SEND_MESSAGE_REQUEST = 0x05;

	public final static int SEND_MESSAGE_RESPONSE = 0x06;

	public final static int SEND_GROUP_MESSAGE_REQUEST = 0x07;

	public final static int SEND_GROUP_MESSAGE_RESPONSE = 0x08;

	public final static int QUERY_MESSAGE_STATE_REQUEST = 0x09;

	/**
	 * After 0x09 the literals jump to 0x10, and they jump the same way after 0x19, 0x29 and 0x39,
	 * so values such as 0x0A–0x0F are not used. The pair here differs by 7.
	 */
	public final static int QUERY_MESSAGE_STATE_RESPONSE = 0x10;

	public final static int CHANGE_PASSWORD_REQUEST = 0x11;

	public final static int CHANGE_PASSWORD_RESPONSE = 0x12;

	public final static int REGISTER_REQUEST = 0x13;

	public final static int REGISTER_RESPONSE = 0x14;

	public final static int REPORT_REQUEST = 0x15;

	public final static int REPORT_RESPONSE = 0x16;

	public final static int TERMINATION_REQUEST = 0x17;

	public final static int TERMINATION_RESPONSE = 0x18;

	public final static int CREATE_GROUP_REQUEST = 0x19;

	public final static int CREATE_GROUP_RESPONSE = 0x20;

	public final static int DELETE_GROUP_REQUEST = 0x21;

	public final static int DELETE_GROUP_RESPONSE = 0x22;

	public final static int ADD_GROUP_MEMBER_REQUEST = 0x23;

	public final static int ADD_GROUP_MEMBER_RESPONSE = 0x24;


	public final static int DELETE_GROUP_MEMBER_REQUEST = 0x25;

	public final static int DELETE_GROUP_MEMBER_RESPONSE = 0x26;

	public final static int SYNCHRONIZE_GROUP_MEMBER_REQUEST = 0x27;

	public final static int SYNCHRONIZE_GROUP_MEMBER_RESPONSE = 0x28;

	public final static int UNKNOWN_MESSAGE_REQUEST = 0x29;
	
	public final static int UNKNOWN_MESSAGE_RESPONSE = 0x30;
	
	public final static int SERVER_LOGIN_REQUEST = 0x31;
	
	public final static int SERVER_LOGIN_RESPONSE = 0x32;
	
	public final static int ADD_FRIENDS_REQUEST = 0x33;
	
	public final static int ADD_FRIENDS_RESPONSE = 0x34;
	
	public final static int DELETE_FRIENDS_REQUEST = 0x35;
	
	public final static int DELETE_FRIENDS_RESPONSE = 0x36;
	
	public final static int ERROR_MESSAGE_REQUEST = 0x37;
	
	public final static int ERROR_MESSAGE_RESPONSE = 0x38;
	
	public final static int GET_USER_INFO_REQUEST = 0x39;
	
	public final static int GET_USER_INFO_RESPONSE = 0x40;
	
	public final static int RESULT_OF_ADD_FRIEND_REQUEST = 0x43;
	
	public final static int RESULT_OF_ADD_FRIEND_RESPONSE = 0x44;
	
	public final static int LOG_OUT_REQUEST = 0x45;
	
	public final static int LOG_OUT_RESPONSE = 0x46;
	
	/**
	 * These group info ids sit between 0x40 and 0x43 even though they are declared after the
	 * logout pair; only the values matter, not the declaration order.
	 */
	public final static int GET_GROUP_INFO_REQUEST = 0x41;
	
	public final static int GET_GROUP_INFO_RESPOSNE = 0x42;
	
	public final static int MODIFY_GROUP_INFO_REQUEST = 0x48;
	
	public final static int MODIFY_GROUP_INFO_RESPONSE = 0x49;
	
	public final static int OTHER_MESSAGE_REQUEST = 0x54;
	
	public final static int OTHER_MESSAGE_RESPONSE = 0x55;

	/**
	 * The four allow-or-disallow ids are contiguous, 0x1000–0x1003, well above the low range. They
	 * are the ids the AllowOrDisallow classes pass to their constructors.
	 */
	public final static int ALLOW_OR_DISALLOW_INVITED_TO_GROUP_REQUEST = 0x1000;

	public final static int ALLOW_OR_DISALLOW_INVITED_TO_GROUP_RESPONSE = 0x1001;

	public final static int ALLOW_OR_DISALLOW_USER_ADDED_TO_GROUP_REQUEST = 0x1002;

	public final static int ALLOW_OR_DISALLOW_USER_ADDED_TO_GROUP_RESPONSE = 0x1003;
	
	public final static int LOGIN_WITH_DEVICE_TOKEN_REQUEST = 0x61;
	
	public final static int LOGIN_WITH_DEVICE_TOKEN_RESPONSE = 0x62;
	
	/**
	 * The keep-alive pair uses the larger values 0x040041 and 0x040042, which again differ by one.
	 */
	public final static int KEEP_ALIVE_REQUEST = 0x040041;
	
	public final static int KEEP_ALIVE_RESPONSE = 0x040042;
	
	/**
	 * This request id has no paired response constant in this class.
	 */
	public final static int SERVER_ERROR_MESSAGE_REQUEST = 0x08000001;

	/**
	 * CustomMessageRequest and CustomMessageResponse use these two ids. Both are positive ints,
	 * 268435457 and 268435458.
	 */
	public static final int CUSTOME_REQUEST = 0x10000001;
	public static final int CUSTOM_RESPONSE = 0x10000002;
}
