/*
 * Requests one page of a project's comments. The constructor fixes the command, and projectId,
 * pageIndex and pageSize are set by the caller; any left unset stay 0.
 */
package com.galdarix.hailifang.http.request.projectmanageri.comment;

import com.belritia.httprequest.RequestBase;

/**
 * Asks for one page of the comments of a project.
 */
public class GetCommentListRequest extends RequestBase
{
    private int projectId;

    private int pageIndex;

    private int pageSize;

    public void setProjectId(int projectId)
    {
        this.projectId = projectId;
    }

    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public GetCommentListRequest()
    {
        setCommand("PROJECTMANAGERI_GETCOMMENTLIST");
    }
}
