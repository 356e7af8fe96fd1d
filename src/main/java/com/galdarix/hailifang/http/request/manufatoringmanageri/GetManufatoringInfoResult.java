/*
 * Holds one GetManufactoringInfo object. getDatas and setDatas, despite their plural names, read
 * and write the single field data, which is null until set.
 */
package com.galdarix.hailifang.http.request.manufatoringmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.manufactoringmanager.GetManufactoringInfo;

public class GetManufatoringInfoResult extends ResultBase {
    private GetManufactoringInfo data;

    public GetManufactoringInfo getDatas() {
        return data;
    }

    public void setDatas(GetManufactoringInfo datas) {
        this.data = datas;
    }

}
