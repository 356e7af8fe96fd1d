/*
 * Callbacks for one HttpProcessor request, with T the parsed response type.
 */
package com.belritia.arrow.utils.http;

import com.lidroid.xutils.exception.HttpException;

public interface HttpListener<T> {

	void onStart();

	void onSuccess(T data);

	void onFailure(HttpException e, String errorMsg);

}
