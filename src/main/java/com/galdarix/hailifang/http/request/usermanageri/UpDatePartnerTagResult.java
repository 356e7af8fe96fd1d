/*
 * Declares no members of its own, so it carries only what ResultBase holds.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;

public class UpDatePartnerTagResult extends ResultBase {

}
