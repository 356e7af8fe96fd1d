package com.belritia.arrow.core.httprequest.result;

import com.belritia.arrow.core.bean.ResultOfSearchUserResBean;

/**
 * Reply of GET_USER_INFO read through HttpProcessor: the same {code, userList} as
 * ResultOfSearchUserResBean.
 */
public class GetUserInfoResult extends ResultOfSearchUserResBean {
}
