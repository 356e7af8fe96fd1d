/*
 * Result type holding an ArrayList of GetChannelList entries. The field is declared after its
 * accessors and stays null until setDatas runs.
 */
package com.galdarix.hailifang.http.request.channelmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.channelmanager.GetChannelList;

import java.util.ArrayList;

public class GetChannelListResult extends ResultBase {

	public ArrayList<GetChannelList> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<GetChannelList> datas) {
		this.datas = datas;
	}

	private ArrayList<GetChannelList> datas;

}
