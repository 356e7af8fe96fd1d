/*
 * Holds a demand list reply as a List of DymanicDemandBean items, which is null until setDatas
 * assigns one.
 */
package com.galdarix.hailifang.http.request.projectmanageri.deamnd;

import com.belritia.httprequest.ResultBase;

import java.util.List;

public class GetProDemandListResult extends ResultBase
{

    private List<DymanicDemandBean> datas;

    public List<DymanicDemandBean> getDatas()
    {
        return datas;
    }

    public void setDatas(List<DymanicDemandBean> datas)
    {
        this.datas = datas;
    }

}
