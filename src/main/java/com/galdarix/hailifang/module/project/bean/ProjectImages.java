/*
 * Plain holder pairing an image string, http_imges, with a UserId, accessed only through unchecked
 * getters and setters.
 */
package com.galdarix.hailifang.module.project.bean;

public class ProjectImages {
	private String http_imges;
	private int UserId;

	public String getHttp_imges() {
		return http_imges;
	}

	public void setHttp_imges(String http_imges) {
		this.http_imges = http_imges;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}
}
