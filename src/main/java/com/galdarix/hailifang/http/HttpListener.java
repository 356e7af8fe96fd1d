/*
 * Callback for one HTTP request: it reports the start, a parsed response of type T, or a failure
 * with a message.
 */
package com.galdarix.hailifang.http;

import com.lidroid.xutils.exception.HttpException;

public interface HttpListener<T> {
	public void onStart();
	
	public void onSuccess(T bean);

	public void onFailure(HttpException exception, String errorMsg);
	
}
