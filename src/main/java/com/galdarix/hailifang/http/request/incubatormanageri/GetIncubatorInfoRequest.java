/*
 * Carries one incubator id, which stays 0 until setIncubatorId runs, and tags each new instance
 * with its command string through the inherited setCommand.
 */
package com.galdarix.hailifang.http.request.incubatormanageri;

import com.belritia.httprequest.RequestBase;

public class GetIncubatorInfoRequest extends RequestBase {
    private int incubatorId;


    public int getIncubatorId() {
        return incubatorId;
    }

    public void setIncubatorId(int incubatorId) {
        this.incubatorId = incubatorId;
    }

    /**
     * The command is set here, so it is present before any setter is called.
     */
    public GetIncubatorInfoRequest(){
        setCommand("INCUBATORMANAGER_GETINCUBATORINFO");
    }

}
