/*
 * Request under USERMANAGER_USERLOGIN carrying Mobile and Password strings, both null until set.
 * The fields are capitalised and declared below their accessors, which use the usual getMobile,
 * setMobile, getPassword and setPassword names.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.RequestBase;

/**
 * Description:登录参数
 */
public class UserLoginRequest extends RequestBase
{
    /**
     * Mobile
     */
    public String getMobile()
    {
        return Mobile;
    }

    public void setMobile(String value)
    {
        this.Mobile = value;
    }

    private String Mobile;

    /**
     * Password
     */
    public String getPassword()
    {
        return Password;
    }

    public void setPassword(String value)
    {
        this.Password = value;
    }

    private String Password;

    public UserLoginRequest()
    {
        setCommand("USERMANAGER_USERLOGIN");
    }
}
