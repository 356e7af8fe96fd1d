package com.galdarix.hailifang.http.model.commonmanager;

/**
 * Pairs haiVcLevelTypeId with haiVcLevelName. The id reads 0 and the name reads null until each is
 * set.
 */
public class GetVCLevelType {
	private int haiVcLevelTypeId;
	private String haiVcLevelName;
	/**
	 * @return the haiVcLevelTypeId
	 */
	public int getHaiVcLevelTypeId() {
		return haiVcLevelTypeId;
	}
	/**
	 * @param haiVcLevelTypeId the haiVcLevelTypeId to set
	 */
	public void setHaiVcLevelTypeId(int haiVcLevelTypeId) {
		this.haiVcLevelTypeId = haiVcLevelTypeId;
	}
	/**
	 * @return the haiVcLevelName
	 */
	public String getHaiVcLevelName() {
		return haiVcLevelName;
	}
	/**
	 * @param haiVcLevelName the haiVcLevelName to set
	 */
	public void setHaiVcLevelName(String haiVcLevelName) {
		this.haiVcLevelName = haiVcLevelName;
	}
	
}
