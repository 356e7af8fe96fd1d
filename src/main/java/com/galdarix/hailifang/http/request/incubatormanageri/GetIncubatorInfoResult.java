/*
 * Holds one GetIncubatorInfo object. getDatas and setDatas, despite their plural names, read and
 * write the single field named data, which is null until set.
 */
package com.galdarix.hailifang.http.request.incubatormanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.incubatormanager.GetIncubatorInfo;

public class GetIncubatorInfoResult extends ResultBase {
 private GetIncubatorInfo data;

    public GetIncubatorInfo getDatas() {
        return data;
    }

    public void setDatas(GetIncubatorInfo data) {
        this.data = data;
    }

}
