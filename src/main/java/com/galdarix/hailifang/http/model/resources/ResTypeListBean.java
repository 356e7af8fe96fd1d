package com.galdarix.hailifang.http.model.resources;

/**
 * One resource category of the resource home with its entry count (typeId 1-6: partner, invest,
 * channel, supply, park, activity).
 */
public class ResTypeListBean {
	private int typeId;
	private int count;

	public int getTypeId() {
		return typeId;
	}

	public int getCount() {
		return count;
	}
}
