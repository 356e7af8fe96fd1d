/*
 * Wraps a List of GetInvestorList entries through getDatas and setDatas. The list is null, not
 * empty, until setDatas is called.
 */
package com.galdarix.hailifang.http.request.investormanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.investormanageri.GetInvestorList;

import java.util.List;

public class GetInvestorListResult extends ResultBase {
    private List<GetInvestorList> datas;

    public List<GetInvestorList> getDatas() {
        return datas;
    }

    public void setDatas(List<GetInvestorList> datas) {
        this.datas = datas;
    }
}
