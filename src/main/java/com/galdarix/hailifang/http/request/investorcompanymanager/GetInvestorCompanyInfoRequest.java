/*
 * Carries one investor company id, 0 until set, and tags itself with its command string in the
 * constructor through the inherited setCommand.
 */
package com.galdarix.hailifang.http.request.investorcompanymanager;

import com.belritia.httprequest.RequestBase;

public class GetInvestorCompanyInfoRequest extends RequestBase {

    private int investorCompanyId;

    public int getInvestorCompanyId() {
        return investorCompanyId;
    }

    public void setInvestorCompanyId(int investorCompanyId) {
        this.investorCompanyId = investorCompanyId;
    }

    public GetInvestorCompanyInfoRequest() {
        setCommand("INVESTORCOMPANYMANAGER_GETINVESTORCOMPANYINFO");
    }
}
