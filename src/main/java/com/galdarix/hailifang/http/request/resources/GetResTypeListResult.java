/*
 * Holds a resource type list reply as a List of ResTypeListBean, null until setDatas is called.
 * getDatas hands back that same list.
 */
package com.galdarix.hailifang.http.request.resources;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.resources.ResTypeListBean;

import java.util.List;

public class GetResTypeListResult extends ResultBase
{
    private List<ResTypeListBean> datas;

    public List<ResTypeListBean> getDatas()
    {
        return datas;
    }

    public void setDatas(List<ResTypeListBean> value)
    {
        this.datas = value;
    }
}
