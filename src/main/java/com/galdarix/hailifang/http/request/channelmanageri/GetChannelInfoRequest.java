/*
 * Request for one channel, chosen by ChannelId. The constructor sets the command, and the id stays
 * 0 until setChannelId is called.
 */
package com.galdarix.hailifang.http.request.channelmanageri;

import com.belritia.httprequest.RequestBase;

public class GetChannelInfoRequest extends RequestBase {	
	private int ChannelId;
	public int getChannelId() {
		return ChannelId;
	}

	public void setChannelId(int channelId) {
		ChannelId = channelId;
	}
	
	 public GetChannelInfoRequest()
	 {
		this.setCommand("CHANNELMANAGER_GETCHANNELINFO"); 
	 }
}
