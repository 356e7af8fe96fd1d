/*
 * Holds a comment list reply as an ArrayList of GetCommentList entries. getDatas returns the
 * stored list itself, so changes made through it are seen by later callers.
 */
package com.galdarix.hailifang.http.request.projectmanageri.comment;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.projectmanager.GetCommentList;

import java.util.ArrayList;

public class GetCommentListResult extends ResultBase
{
    private ArrayList<GetCommentList> datas;

    public ArrayList<GetCommentList> getDatas()
    {
        return datas;
    }

    public void setDatas(ArrayList<GetCommentList> datas)
    {
        this.datas = datas;
    }

}
