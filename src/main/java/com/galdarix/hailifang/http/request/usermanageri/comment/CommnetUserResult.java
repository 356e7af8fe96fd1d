package com.galdarix.hailifang.http.request.usermanageri.comment;

import com.belritia.httprequest.ResultBase;

/**
 *
 * Description: 评论他人或者资源
 *
 */
public class CommnetUserResult extends ResultBase {

}
