/*
 * Callback pair that receives a typed result on success, or an xUtils HttpException and a message.
 */
package com.belritia.arrow.core.bean;

import com.lidroid.xutils.exception.HttpException;

public interface HttpRequestResultCallback<T>{
	  public void onSuccuess(T t);
	  public void onFailure(HttpException exception,  String strMsg);
}
