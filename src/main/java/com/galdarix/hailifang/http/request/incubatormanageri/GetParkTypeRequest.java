/*
 * Carries no parameters; its constructor only sets the command string through the inherited
 * setCommand.
 */
package com.galdarix.hailifang.http.request.incubatormanageri;

import com.belritia.httprequest.RequestBase;

public class GetParkTypeRequest extends RequestBase {
    public GetParkTypeRequest(){
        setCommand("INCUBATORMANAGER_GETCUBATORTYPE");
    }
}
