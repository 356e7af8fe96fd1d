/*
 * Adds nothing to ResultBase; its constructor only calls the parent constructor.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;

/**
 * Description: 获取验证码返回
 */
public class GetCodeResult extends ResultBase
{

    public GetCodeResult()
    {
        super();
    }
}
