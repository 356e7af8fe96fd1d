/*
 * Holds the channel-type list of a CHANNELMANAGER_GETCHANNELTYPE reply, on top of the code and
 * error message that ResultBase reads.
 */
package com.galdarix.hailifang.http.model.channelmanager;

import com.belritia.httprequest.ResultBase;

import java.util.List;

/**
 * Reply to CHANNELMANAGER_GETCHANNELTYPE: the channel types.
 */
public class GetChannelTypeResult extends ResultBase {
	/**
	 * Stays null unless the reply fills it, so check it before iterating.
	 */
	private List<GetChannelType> datas;

	public List<GetChannelType> getDatas() {
		return datas;
	}

	/**
	 * Static nested, so entries are built without an outer result object.
	 */
	public static class GetChannelType {
		private int channelTypeId;
		private String channelTypeName;

		public int getChannelTypeId() {
			return channelTypeId;
		}

		public String getChannelTypeName() {
			return channelTypeName;
		}
	}
}
