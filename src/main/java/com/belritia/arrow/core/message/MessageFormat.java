/*
 * Numeric codes for kinds of message content. valueOf(int) maps any unknown code, including the
 * unused 8, to ERROR_FORMAT, which itself has code 0.
 */
package com.belritia.arrow.core.message;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MessageFormat {
	TEXT(1), IMAGE(2), AUDIO(3), VEDIO(4), NOTIFYCATION(5), FILE(6), JSON(
			7), AT(9), ERROR_FORMAT(0);
	
	private static final Map<Integer, MessageFormat> lookup 
    = new HashMap<Integer, MessageFormat>();
	static{
		for(MessageFormat s : EnumSet.allOf(MessageFormat.class))
	    	  lookup.put(s.getValue(), s);
	}
	
	private final int value;
	
	public static MessageFormat valueOf(int value){
		return lookup.containsKey(value)?lookup.get(value):ERROR_FORMAT;
	}

	private MessageFormat(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
