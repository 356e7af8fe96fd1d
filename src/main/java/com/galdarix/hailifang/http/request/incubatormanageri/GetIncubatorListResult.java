/*
 * Wraps an ArrayList of GetIncubatorList entries. The field stays null until setDatas is called,
 * so getDatas can return null rather than an empty list.
 */
package com.galdarix.hailifang.http.request.incubatormanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.incubatormanager.GetIncubatorList;

import java.util.ArrayList;

public class GetIncubatorListResult extends ResultBase {
    private ArrayList<GetIncubatorList> datas;

    public ArrayList<GetIncubatorList> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<GetIncubatorList> datas) {
        this.datas = datas;
    }
}
