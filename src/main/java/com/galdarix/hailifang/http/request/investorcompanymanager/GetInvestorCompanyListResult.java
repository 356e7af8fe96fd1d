/*
 * Holds a list of GetInvestorCompanyList entries. getData and setData read and write the field
 * named datas, which is null until set.
 */
package com.galdarix.hailifang.http.request.investorcompanymanager;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.investorcompanymanager.GetInvestorCompanyList;

import java.util.List;

public class GetInvestorCompanyListResult extends ResultBase {
    private List<GetInvestorCompanyList> datas;

    public List<GetInvestorCompanyList> getData() {
        return datas;
    }

    public void setData(List<GetInvestorCompanyList> data) {
        this.datas = data;
    }


}
