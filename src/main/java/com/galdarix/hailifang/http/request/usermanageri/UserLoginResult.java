/*
 * Holds the login reply as one UserLogin object in data, which is null until setData runs.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.usermanager.UserLogin;

/**
 * Description: 登录返回
 */
public class UserLoginResult extends ResultBase
{

    private UserLogin data;

    public UserLogin getData()
    {
        return data;
    }

    public void setData(UserLogin value)
    {
        this.data = value;
    }
}
