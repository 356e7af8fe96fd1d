/*
 * Holds a visitor list reply as a List of GetVisitorList entries, which is null until setDatas
 * stores one. getDatas returns that same list.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.usermanager.GetVisitorList;

import java.util.List;

/**
 * 访客列表 返回
 * 
 */
public class GetVisitorListResult extends ResultBase
{

    private List<GetVisitorList> datas;

    public List<GetVisitorList> getDatas()
    {
        return datas;
    }

    public void setDatas(List<GetVisitorList> datas)
    {
        this.datas = datas;
    }

}
