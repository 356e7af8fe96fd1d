/*
 * Carries the fields for commenting on a project: a projectId, the proCommnetsContent text and an
 * isTranscoding flag, each with its own getter and setter. The constructor fixes the command to
 * PROJECTMANAGERI_COMMENTPROJECT.
 */
package com.galdarix.hailifang.http.request.projectmanageri.comment;

import com.belritia.httprequest.RequestBase;

public class CommentProjectRequest extends RequestBase
{
    private int projectId;

    private String proCommnetsContent;

    /**
     * Starts at 1 instead of the int default of 0, so a caller that never calls setIsTranscoding
     * still sends 1.
     */
    private int isTranscoding = 1;// 是否转码

    public int getIsTranscoding()
    {
        return isTranscoding;
    }

    public void setIsTranscoding(int isTranscoding)
    {
        this.isTranscoding = isTranscoding;
    }

    public int getProjectId()
    {
        return projectId;
    }

    public void setProjectId(int projectId)
    {
        this.projectId = projectId;
    }
    
    public String getProCommnetsContent()
    {
        return proCommnetsContent;
    }

    public void setProCommnetsContent(String proCommnetsContent)
    {
        this.proCommnetsContent = proCommnetsContent;
    }

    public CommentProjectRequest()
    {
        setCommand("PROJECTMANAGERI_COMMENTPROJECT");
    }
}
