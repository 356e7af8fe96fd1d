/*
 * Carries one manufacturing id and sets its command string in the constructor through the
 * inherited setCommand.
 */
package com.galdarix.hailifang.http.request.manufatoringmanageri;

import com.belritia.httprequest.RequestBase;

public class GetManufatoringInfoRequest extends RequestBase {

    /**
     * The field name starts with a capital, so the setter assigns it without a this qualifier. It
     * holds 0 until set.
     */
    private int ManufacturingId;

    public int getManufacturingId() {
        return ManufacturingId;
    }

    public void setManufacturingId(int manufacturingId) {
        ManufacturingId = manufacturingId;
    }

    public GetManufatoringInfoRequest(){
        setCommand("MANUFATORINGMANAGER_GETMANUFATORINGINFO");
    }
}
