/*
 * Request for a paged, filtered channel list. It takes city, name, channel type and orderBy
 * filters plus pageIndex and pageNum for paging, and the constructor fixes the command.
 */
package com.galdarix.hailifang.http.request.channelmanageri;

import com.belritia.httprequest.RequestBase;

public class GetChannelListRequest extends RequestBase {

	private int cityId;
	private String channelName;
	/**
	 * pageIndex and pageNum are stored as given, with no range check here, and both start at 0
	 * when never set.
	 */
	private int pageIndex;
	private int pageNum;
	private int channelType;
	
	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}


	/**
	 * Declared apart from the other fields but stored the same way, as an unchecked int.
	 */
	private int orderBy ;

	public int getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int value) {
		this.cityId = value;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String name) {
		this.channelName = name;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public GetChannelListRequest() {
		this.setCommand("CHANNELMANAGER_GETCHANNELLIST");
	}

}
