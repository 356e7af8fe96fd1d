/*
 * Holds the partner info reply as one GetPartnerInfo object in data, which is null until setData
 * is called.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.partnermanager.GetPartnerInfo;

/**
 * Description: 获取合作伙伴信息返回
 */
public class GetPartnerInfoResult extends ResultBase
{

    private GetPartnerInfo data;

    public GetPartnerInfo getData()
    {
        return data;
    }

    public void setData(GetPartnerInfo value)
    {
        this.data = value;
    }
}
