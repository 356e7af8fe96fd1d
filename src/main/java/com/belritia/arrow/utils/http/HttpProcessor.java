/*
 * Sends xUtils HTTP requests and turns the response body into an object of the requested class
 * with Gson. Every overload funnels into the execute that takes an explicit method, which makes a
 * fresh HttpUtils, sends asynchronously and forwards start, success and failure to an optional
 * HttpListener. The map overloads put entries in the query string, the RequestBase overload sends
 * it as a UTF-8 JSON body, and POST is used unless executeGet is called.
 */
package com.belritia.arrow.utils.http;

import android.content.Context;

import com.belritia.arrow.utils.StringUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.entity.StringEntity;

public class HttpProcessor {

	/**
	 * @param map 请求的参数 key-value
	 */
	public static <T> void execute(final Context context, String url,
			HashMap<String, String> map, final Class<T> clzz,
			final HttpListener<T> callBack) {
		RequestParams params = new RequestParams();
		// mapToQueryParameter returns null for a null or empty map, so this replaces the new
		// object and params can be null.
		params = mapToQueryParameter(map);
		execute(context, url, params, clzz, callBack);

	}

	public static <T> void execute(final Context context, String url,
			boolean isJsonRequest, RequestBase baseRequest, Class<T> clzz,
			final HttpListener<T> callBackListener) {

		RequestParams params = new RequestParams();
		// Returns before sending anything if clzz is null or the body entity cannot be created;
		// with isJsonRequest false the empty params are sent and baseRequest is ignored.
		if (isJsonRequest) {
			String json = getRequestJson(baseRequest);
			if (clzz == null) {
				return;
			}

			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(json, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			params.setBodyEntity(stringEntity);
		}
		execute(context, url, params, clzz, callBackListener);

	}

	/*
	 * url 完整的路径 params 请求体 clzz Json转成的java类型 callBack 回调函数
	 */
	public static <T> void execute(final Context context, String url,
			final RequestParams params, final Class<T> clzz,
			final HttpListener<T> callBack) {
		execute(context, url, HttpRequest.HttpMethod.POST, params, clzz,
				callBack);
	}

	public static <T> void executeGet(final Context context, String url,
			final RequestParams params, final Class<T> clzz,
			final HttpListener<T> callBack) {
		execute(context, url, HttpRequest.HttpMethod.GET, params, clzz,
				callBack);
	}

	public static <T> void execute(final Context context, String url,
			HttpRequest.HttpMethod httpMethod, final RequestParams params,
			final Class<T> clzz, final HttpListener<T> callBack) {
		HttpUtils http = new HttpUtils();
		// Responses may be served from the xUtils cache for 10 seconds (10 * 1000 ms).
		http.configCurrentHttpCacheExpiry(10 * 1000);

		http.send(httpMethod, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				if (callBack != null) {
					callBack.onStart();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> data) {
				String value = data.result;

				// An empty body reports failure rather than success, with a bare HttpException.
				if (StringUtil.isEmpty(value)) {
					if (callBack != null) {
						callBack.onFailure(new HttpException(), "返回值为空");
					}
				} else {
					Object object = null;
					Gson gson = new Gson();
					try {
						object = gson.fromJson(value, clzz);
					} catch (Exception e) {
						e.printStackTrace();
						if (callBack != null) {
							callBack.onFailure(new HttpException(), "返回值解析失败");
						}
						return;
					}
					// If Gson yields null, for instance on the body "null", neither onSuccess nor
					// onFailure runs.
					if (callBack != null && object != null) {
						callBack.onSuccess((T) object);
					}

				}
			}

			// Transport errors pass straight through with the xUtils message.
			@Override
			public void onFailure(HttpException e, String msg) {
				if (callBack != null) {
					callBack.onFailure(e, msg);
				}
			}

		});
	}

	public static <T> void executeGet(final Context context, String url,
			HashMap<String, String> map, final Class<T> clzz,
			final HttpListener<T> callBack) {
		if (StringUtil.isEmpty(url)) {
		}
		RequestParams params = new RequestParams();
		params = mapToQueryParameter(map);
		// A null clzz means nothing is sent and no callback fires.
		if (clzz != null) {
			executeGet(context, url, params, clzz, callBack);
		}
	}

	/**
	 * Uses Gson's default field naming, so the JSON keys are the RequestBase field names exactly.
	 */
	private static String getRequestJson(RequestBase request) {
		Gson gson = new Gson();
		return gson.toJson(request);
	}

	private static RequestParams mapToQueryParameter(HashMap<String, String> map) {
		RequestParams requestParams = null;
		if (map != null && map.size() != 0) {
			requestParams = new RequestParams();
			requestParams.setContentType("utf-8");
			Set<Map.Entry<String, String>> entrys = map.entrySet();
			Iterator<Entry<String, String>> it = entrys.iterator();
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();
				String key = entry.getKey();
				String value = entry.getValue();
				requestParams.addQueryStringParameter(key, value);
			}
		}
		return requestParams;

	}

}
