/*
 * Extends ResultBase with a list of GetInvestorPantnerInfo entries. getData returns whatever
 * setData last stored, or null if it was never set.
 */
package com.galdarix.hailifang.http.model.partnermanager;

import com.belritia.httprequest.ResultBase;

import java.util.List;

public class GetInvestorPartnerInfoResult extends ResultBase {
    private List<GetInvestorPantnerInfo> data;

    public List<GetInvestorPantnerInfo> getData() {
        return data;
    }

    public void setData(List<GetInvestorPantnerInfo> data) {
        this.data = data;
    }
}
