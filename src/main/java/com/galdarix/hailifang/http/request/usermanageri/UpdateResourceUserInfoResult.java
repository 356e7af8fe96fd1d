/*
 * Holds one UpdateRourceUserInfo object, not a list, even though the field is named Datas and its
 * accessors are getDatas and setDatas.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.usermanager.UpdateRourceUserInfo;

/**
 * Description: 更新编辑后的信息
 */
public class UpdateResourceUserInfoResult extends ResultBase
{

    private UpdateRourceUserInfo Datas;

    public UpdateRourceUserInfo getDatas()
    {
        return Datas;
    }

    public void setDatas(UpdateRourceUserInfo value)
    {
        this.Datas = value;
    }
}
