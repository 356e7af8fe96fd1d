package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;

/**
 * Description: 验证码注册返回
 */
public class UserJoinResult extends ResultBase
{
}
