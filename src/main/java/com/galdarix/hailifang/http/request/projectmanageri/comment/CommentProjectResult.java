/*
 * Holds the reply to a project comment as one GetProjectCommentList object in data, which stays
 * null until setData is called.
 */
package com.galdarix.hailifang.http.request.projectmanageri.comment;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectCommentList;

public class CommentProjectResult extends ResultBase
{
    private GetProjectCommentList data;

    public GetProjectCommentList getData()
    {
        return data;
    }

    public void setData(GetProjectCommentList data)
    {
        this.data = data;
    }
    
}
