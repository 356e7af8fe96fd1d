package com.belritia.arrow.core.bean;

/**
 * Reply of ON_CREATE_GROUP: the new group's id.
 */
public class ResultOfCreateGroup extends BaseResBean {
	private int groupId;

	public int getGroupId() {
		return groupId;
	}
}
