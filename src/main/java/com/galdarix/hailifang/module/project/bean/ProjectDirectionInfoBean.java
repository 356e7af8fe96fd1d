/*
 * Plain data holder for a direction entry: a name, a numeric direction_id and a UserId, each read
 * and written through a matching getter and setter with no checks.
 */
package com.galdarix.hailifang.module.project.bean;

public class ProjectDirectionInfoBean {
	private String DirectionName;
	private int direction_id;
	private int UserId;

	public String getDirectionName() {
		return DirectionName;
	}

	public void setDirectionName(String directionName) {
		DirectionName = directionName;
	}

	public int getDirection_id() {
		return direction_id;
	}

	public void setDirection_id(int direction_id) {
		this.direction_id = direction_id;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

}
