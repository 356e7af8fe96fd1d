/*
 * Builds the request for one partner-manager command. The constructor sets that command string on
 * RequestBase, so each new instance starts with it in place.
 */
package com.galdarix.hailifang.http.model.partnermanager;

import com.belritia.httprequest.RequestBase;

public class GetInvestorPartnerInfoRequest extends RequestBase {
    public GetInvestorPartnerInfoRequest() {
        setCommand("PARTNERMANAGERI_GETINVERSTORPARTNERINFO");
    }


}
