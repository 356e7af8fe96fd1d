/*
 * Request under USERMANAGER_USERJOIN carrying mobile, password and checkCode strings, all null
 * until their setters run.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.RequestBase;

/**
 * Description: 验证码注册
 */
public class UserJoinRequest extends RequestBase
{

    /**
     * Mobile
     */
    private String mobile;

    /**
     * Password
     */
    private String password;

    /**
     * checkCode
     */
    private String checkCode;

    public String getCheckCode()
    {
        return checkCode;
    }

    public void setCheckCode(String checkCode)
    {
        this.checkCode = checkCode;
    }

    /**
     * The password and mobile accessors are spelled getpassword, setpassword, getmobile and
     * setmobile in lower case, so callers must use exactly these names.
     */
    public String getpassword()
    {
        return password;
    }

    public void setpassword(String value)
    {
        this.password = value;
    }

    public String getmobile()
    {
        return mobile;
    }

    public void setmobile(String value)
    {
        this.mobile = value;
    }

    public UserJoinRequest()
    {
        setCommand("USERMANAGER_USERJOIN");
    }
}
