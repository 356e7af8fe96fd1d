package com.galdarix.hailifang.http.model.commonmanager;

/**
 * Pairs haiVcStageId with haiVcStageName. The id reads 0 and the name reads null until each is
 * set.
 */
public class GetVCStageType {
	private int haiVcStageId;
	private String haiVcStageName;
	/**
	 * @return the haiVcStageId
	 */
	public int getHaiVcStageId() {
		return haiVcStageId;
	}
	/**
	 * @param haiVcStageId the haiVcStageId to set
	 */
	public void setHaiVcStageId(int haiVcStageId) {
		this.haiVcStageId = haiVcStageId;
	}
	/**
	 * @return the haiVcStageName
	 */
	public String getHaiVcStageName() {
		return haiVcStageName;
	}
	/**
	 * @param haiVcStageName the haiVcStageName to set
	 */
	public void setHaiVcStageName(String haiVcStageName) {
		this.haiVcStageName = haiVcStageName;
	}

}
