// Stand-in for the xUtils library (not served): the answer of an HttpUtils request (body text, or the downloaded file).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final int statusCode;
	public T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
