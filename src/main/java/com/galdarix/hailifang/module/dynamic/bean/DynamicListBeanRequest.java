/*
 * Request object for fetching a page of dynamics, with its command string set by the constructor.
 * Callers supply the chat ID, a requirement type, validity and hidden-name flags, and the page
 * index and page size. Every field keeps its Java default (0 or false) until set, so an unset page
 * size reads back as 0.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import com.belritia.httprequest.RequestBase;

public class DynamicListBeanRequest extends RequestBase {

	private int chatId;
	private int dynamicRequirmentType;
	private boolean isValid;
	private boolean isHiddenName;
	private int PageIndex;
	private int PageSize;
	
	

	public int getDynamicRequirmentType() {
		return dynamicRequirmentType;
	}

	public void setDynamicRequirmentType(int type) {
		this.dynamicRequirmentType = type;
	}

	public int getChatId() {
		return chatId;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	public boolean isHiddenName() {
		return isHiddenName;
	}

	public void setHiddenName(boolean isHiddenName) {
		this.isHiddenName = isHiddenName;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public DynamicListBeanRequest() {
		setCommand("DYNAMICMANAGERI_GETDYNAMICLISTPROCESS");
	}

}
