package com.galdarix.hailifang.bean;

import com.belritia.httprequest.ResultBase;

import java.io.Serializable;

/**
 * The app's name for ResultBase: a reply with its code (1 = ok). Serializable, so a subclass can
 * travel as an intent extra.
 */
public class BaseResponse extends ResultBase implements Serializable {
	private static final long serialVersionUID = 1L;
}
