/*
 * Request object for adding a dynamic. Its constructor fixes the command string through the
 * inherited setCommand. Callers then fill in the type, power, content, hidden-name flag and
 * transcoding flag through the setters before handing the object on.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import com.belritia.httprequest.RequestBase;

/**
 * 添加动态
 */
public class AddDynamicRequest extends RequestBase {

	private int DynamicType;
	private int DynamicPower;
	private String DynamicContent;
	private boolean isHiddenName;
	/**
	 * Starts at 1 unless a caller overrides it, whereas DynamicShareBean starts its own
	 * transcoding flag at 0.
	 */
	private int isTranscoding=1;
	public boolean isHiddenName(){
		return isHiddenName;
	}
	public void setHiddenName(boolean isHiddenName) {
		this.isHiddenName = isHiddenName;
	}
	public AddDynamicRequest() {
		setCommand("DYNAMICMANAGERI_ADDDYNAMICPROCESS");
	}
	public int getIsTranscoding() {
		return isTranscoding;
	}
	public void setIsTranscoding(int isTranscoding) {
		this.isTranscoding = isTranscoding;
	}
	public int getDynamicType() {
		return DynamicType;
	}

	public void setDynamicType(int dynamicType) {
		DynamicType = dynamicType;
	}

	public int getDynamicPower() {
		return DynamicPower;
	}

	public void setDynamicPower(int dynamicPower) {
		DynamicPower = dynamicPower;
	}

	public String getDynamicContent() {
		return DynamicContent;
	}

	public void setDynamicContent(String dynamicContent) {
		DynamicContent = dynamicContent;
	}
}
