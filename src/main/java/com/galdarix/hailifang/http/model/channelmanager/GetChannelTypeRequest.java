/*
 * Defines a request whose constructor sets a fixed channel-type command on its RequestBase.
 */
package com.galdarix.hailifang.http.model.channelmanager;

import com.belritia.httprequest.RequestBase;

public class GetChannelTypeRequest extends RequestBase {
    public GetChannelTypeRequest() {
        setCommand("CHANNELMANAGER_GETCHANNELTYPE");
    }
}
