package com.galdarix.hailifang.http.model.commonmanager;

/**
 * Pairs directionTypeId with its directionType text. The id reads 0 and the text reads null until
 * each is set.
 */
public class GetVCDirectionsType {
	private int directionTypeId;
	private String directionType;
	/**
	 * @return the directionTypeId
	 */
	public int getDirectionTypeId() {
		return directionTypeId;
	}
	/**
	 * @param directionTypeId the directionTypeId to set
	 */
	public void setDirectionTypeId(int directionTypeId) {
		this.directionTypeId = directionTypeId;
	}
	/**
	 * @return the directionType
	 */
	public String getDirectionType() {
		return directionType;
	}
	/**
	 * @param directionType the directionType to set
	 */
	public void setDirectionType(String directionType) {
		this.directionType = directionType;
	}
	
}
