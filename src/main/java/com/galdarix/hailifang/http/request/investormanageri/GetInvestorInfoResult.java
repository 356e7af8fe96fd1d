/*
 * Holds one GetInvestorInfo object, imported from the investorcompanymanager model package,
 * through getData and setData. It is null until set.
 */
package com.galdarix.hailifang.http.request.investormanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.investorcompanymanager.GetInvestorInfo;

public class GetInvestorInfoResult extends ResultBase {
    private GetInvestorInfo data;

    public GetInvestorInfo getData() {
        return data;
    }

    public void setData(GetInvestorInfo data) {
        this.data = data;
    }

}
