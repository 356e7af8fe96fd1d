/*
 * Wraps a list of GetPartnerListNode entries. The field is named datas while its accessors are
 * getData and setData.
 */
package com.galdarix.hailifang.http.model.partnermanager;

import java.util.List;

public class GetPartnerList {

    private List<GetPartnerListNode> datas;

    public List<GetPartnerListNode> getData() {
        return datas;
    }

    public void setData(List<GetPartnerListNode> value) {
        this.datas = value;
    }
}
