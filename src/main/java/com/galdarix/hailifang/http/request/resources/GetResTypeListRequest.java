/*
 * Request with no parameters. Its constructor only sets the RESOURCEMANAGERI_GETRESOURCETYPELIST
 * command.
 */
package com.galdarix.hailifang.http.request.resources;

import com.belritia.httprequest.RequestBase;

public class GetResTypeListRequest extends RequestBase
{
    public GetResTypeListRequest()
    {
        setCommand("RESOURCEMANAGERI_GETRESOURCETYPELIST");
    }
}
