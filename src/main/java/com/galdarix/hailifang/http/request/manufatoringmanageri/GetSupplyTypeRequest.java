/*
 * Carries no parameters; its constructor only sets the command string through the inherited
 * setCommand.
 */
package com.galdarix.hailifang.http.request.manufatoringmanageri;

import com.belritia.httprequest.RequestBase;

public class GetSupplyTypeRequest extends RequestBase {
    public GetSupplyTypeRequest(){
        setCommand("MANUFATORINGMANAGER_GETMANUFATORINGTYPE");
    }
}
