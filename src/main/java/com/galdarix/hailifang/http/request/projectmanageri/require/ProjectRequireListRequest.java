/*
 * Request with no parameters. Its constructor only sets the
 * PROJECTMANAGERI_GETPROJECTREQUIREMENTTYPELIST command.
 */
package com.galdarix.hailifang.http.request.projectmanageri.require;

import com.belritia.httprequest.RequestBase;

public class ProjectRequireListRequest extends RequestBase
{
    public ProjectRequireListRequest()
    {
        setCommand("PROJECTMANAGERI_GETPROJECTREQUIREMENTTYPELIST");
    }
}
