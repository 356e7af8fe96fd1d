/*
 * Holds the user detail reply as one GetSpecialInfo object in data, which is null until setData is
 * called.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.usermanager.GetSpecialInfo;

/**
 * 用户详情
 * 
 */
public class GetUserInfoResult extends ResultBase
{
    private GetSpecialInfo data;

    public GetSpecialInfo getData()
    {
        return data;
    }

    public void setData(GetSpecialInfo data)
    {
        this.data = data;
    }

}
