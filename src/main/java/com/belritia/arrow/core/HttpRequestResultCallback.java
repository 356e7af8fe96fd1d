/*
 * Receives either the successful result of type T or an HTTP failure with a message.
 */
package com.belritia.arrow.core;

import org.apache.http.HttpException;

public interface HttpRequestResultCallback<T> {
	
	public void onSuccuess(T bean);
	
	public void onFailure(HttpException e,String errorMsg);
}
