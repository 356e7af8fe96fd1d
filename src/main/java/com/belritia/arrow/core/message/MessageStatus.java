/*
 * Delivery states of a message, keyed by int. valueOf(int) turns any unknown code into
 * MESSAGE_SENDWITHFALSE, so an unrecognized stored value shows as a failed send.
 */
package com.belritia.arrow.core.message;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MessageStatus {
	MESSAGE_SENDED(0), // 已经发送
	MESSAGE_WAITFORSEND(1), // 等待发送
	MESSAGE_SENDING(2), // 发送中 同一时间
	MESSAGE_SENDWITHFALSE(3); // 发送失败
	
	private final int value;
	
	private MessageStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
	
	private static final Map<Integer, MessageStatus> lookup 
    = new HashMap<Integer, MessageStatus>();
	static{
		for(MessageStatus s : EnumSet.allOf(MessageStatus.class))
	    	  lookup.put(s.getValue(), s);
	}
	
	public static MessageStatus valueOf(int value){
		return lookup.containsKey(value)?lookup.get(value):MESSAGE_SENDWITHFALSE;
	}

}
