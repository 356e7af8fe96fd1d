// Stand-in for the xUtils library (not served): runs each request with HttpURLConnection on a worker thread
// (HttpHandler) and calls its RequestCallBack on the main thread.
package com.lidroid.xutils;

import java.io.File;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtils {

	/** Accepted for the callers; the stand-in keeps no response cache. */
	public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
		return this;
	}

	public HttpHandler<String> send(HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack) {
		HttpHandler<String> handler = new HttpHandler<String>(method, url, params, null, callBack);
		handler.start();
		return handler;
	}

	/** Streams the answer of a GET on url into target; resuming and renaming are not done. */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>(HttpMethod.GET, url, null, new File(target), callBack);
		handler.start();
		return handler;
	}
}
