package com.galdarix.hailifang.bean;

import com.belritia.httprequest.RequestBase;

/**
 * The app's name for RequestBase: the common request fields (Command, UserId...).
 */
public class BaseRequest extends RequestBase {
}
