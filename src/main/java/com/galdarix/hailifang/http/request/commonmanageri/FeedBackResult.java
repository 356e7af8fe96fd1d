/*
 * Subclass of ResultBase with no added fields or methods.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.ResultBase;

public class FeedBackResult extends ResultBase {

}
