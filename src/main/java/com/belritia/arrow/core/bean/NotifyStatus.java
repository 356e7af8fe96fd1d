/*
 * Maps four notify statuses to the fixed ints 1 to 4 and back; valueOf(int) looks the int up in a
 * SparseArray that is filled once when the enum loads.
 */
package com.belritia.arrow.core.bean;

import android.util.SparseArray;

import java.util.EnumSet;

public enum NotifyStatus {

	AGREE(1),
	DISAGREE(2),
	IGONE(3),	
    WAITING(4),
;
	private final int value;
	 
    NotifyStatus(int value) {
        this.value = value;
    }

    public int getValue() { 
        return value;
    }
    
	private static final SparseArray<NotifyStatus> lookup =
			new SparseArray<NotifyStatus>();

	static {
		for (NotifyStatus s : EnumSet.allOf(NotifyStatus.class))
			lookup.put(s.getValue(), s);
	}

	/**
	 * Returns null for an int with no constant, such as 0 or 5.
	 */
	public static NotifyStatus valueOf(int value) {
		return lookup.get(value);
	}

}
