/*
 * Request with no fields of its own; it only fixes the command PROJECTMANAGERI_GETDRECTIONSTYPE at
 * construction.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.RequestBase;

public class GetDrectionsTypeRequest extends RequestBase {
	public GetDrectionsTypeRequest() {
		setCommand("PROJECTMANAGERI_GETDRECTIONSTYPE");
	}

}
