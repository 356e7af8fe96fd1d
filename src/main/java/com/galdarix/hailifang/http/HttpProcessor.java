/*
 * Sends HTTP requests with xUtils and turns the JSON reply into an object of the caller's class
 * with Gson. The public overloads differ only in how they build the request. A map becomes
 * query-string parameters; a request object has its user id filled in and is posted as a UTF-8
 * JSON body; prepared RequestParams pass straight on. All of them end in the execute that takes a
 * method, which sends the request and routes start, parsed result or failure to the HttpListener.
 * Most problems with the arguments are only logged and do not stop the call.
 */
package com.galdarix.hailifang.http;

import android.content.Context;

import com.belritia.httprequest.RequestBase;
import com.google.gson.Gson;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.bean.BaseRequest;
import com.galdarix.hailifang.utils.LogUtils;
import com.galdarix.hailifang.utils.StringUtils;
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

import org.apache.http.entity.StringEntity;

public class HttpProcessor {

	private static final String clazzName = "HttpProcessor";

	public static <T> void execute(Context context, String requestUrl,
			HashMap<String, String> map, Class<T> clzz,
			HttpListener<T> callBack) {
		// An empty URL falls back to the default interface address.
		if (StringUtils.isEmpty(requestUrl)) {
			LogUtils.e(clazzName, "请求地址为空! 初始化为默认值!");
			requestUrl = HttpConfig.host_url;
		}

		RequestParams requestParams = new RequestParams();
		// A null or empty map gives null here. That is only logged, and the null is still passed
		// on.
		requestParams = mapToQueryParameter(map);
		if (requestParams == null) {
			LogUtils.e(clazzName, "execute map参数为空， 请确认!");
		}
		// Without a target class nothing is sent and the listener is not called.
		if (clzz == null) {
			LogUtils.e(clazzName, "execute clzz参数为空!");
		} else {
			LogUtils.e(clazzName, "请求地址：\n" + requestUrl);
			LogUtils.e(clazzName, "请求参数：\n" + map);
			LogUtils.e(clazzName, "请求方式：\npost" );
			execute(context, requestUrl, requestParams, clzz, callBack);
		}
	}

	/**
	 * 执行Post 请求
	 * 
	 * @param context
	 * @param requestUrl
	 * @param baseRequest
	 * @param clzz
	 * @param callBackListener
	 */
	public static <T> void execute(Context context, String requestUrl,
			RequestBase baseRequest, Class<T> clzz,
			HttpListener<T> callBackListener) {

		// The user id is filled from the stored id when it is not positive, and the object is then
		// serialised whole with Gson. Because baseRequest is typed RequestBase, the RequestBase
		// overloads of both helpers are the ones called.
		if (baseRequest == null) {
			LogUtils.e(clazzName, "execute baseRequest参数为空， 请确认!");
		}
		// 公用业务类型参数
		processBaseRequestParam(context, baseRequest);
		// 将拼装好的参数转换成json字符串
		String jsonStr = getRequestJson(baseRequest);
		if (StringUtils.isEmpty(jsonStr)) {
			LogUtils.e(clazzName, "executebaseRequest 转换成 json时为空");
		}
		if (clzz == null) {
			LogUtils.e(clazzName, "execute clzz参数为空!");
		} else {
			LogUtils.e(clazzName, "请求方式：\npost");
			LogUtils.e(clazzName, "请求地址：\n" + requestUrl);
			LogUtils.e(clazzName, "请求参数：\n" + jsonStr);
			StringEntity bodyData = null;
			try {
				// The body is encoded as UTF-8. If building it throws, the trace is printed and
				// the method returns without calling the listener.
				bodyData = new StringEntity(jsonStr, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			RequestParams requestParams = new RequestParams();
			requestParams.setBodyEntity(bodyData);
			execute(context, requestUrl, requestParams, clzz, callBackListener);
		}
	}

	/**
	 * Post 请求
	 * 
	 * @param context
	 * @param requestUrl
	 * @param requestParams
	 * @param clzz
	 * @param callBack
	 */
	public static <T> void execute(final Context context,
			final String requestUrl, RequestParams requestParams,
			final Class<T> clzz, final HttpListener<T> callBack) {
		
		// Fixes the method to POST; the map and request-object overloads come through here.
		final HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
		execute(context, requestUrl, httpMethod, requestParams, clzz, callBack);
	}
	
	
	/**
	 * get 请求
	 * 
	 * @param context
	 * @param requestUrl
	 * @param requestParams
	 * @param clzz
	 * @param callBack
	 */
	public static <T> void executeGet(final Context context,
			final String requestUrl, RequestParams requestParams,
			final Class<T> clzz, final HttpListener<T> callBack) {
		
		final HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.GET;
		execute(context, requestUrl, httpMethod, requestParams, clzz, callBack);
	}

	
	/**
	 * 按指定方式执行请求
	 * 
	 * @param context
	 * @param requestUrl
	 * @param httpMethod
	 * @param requestParams
	 * @param clzz
	 * @param callBack
	 */
	public static <T> void execute(final Context context,
			final String requestUrl, final HttpRequest.HttpMethod httpMethod, RequestParams requestParams,
			final Class<T> clzz, final HttpListener<T> callBack) {

		if (requestParams == null) {
			LogUtils.e(clazzName, "execute RequestParams参数为空， 请确认!");
		}

		// A fresh HttpUtils is made for each request, with a cache expiry of 10 * 1000 ms, ten
		// seconds.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10 * 1000L);
		httpUtils.send(httpMethod, requestUrl, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception,
							String exceptionMessage) {
						LogUtils.e(clazzName, "onFailure" + "\nexceptionCode "
								+ exception.getExceptionCode() + "\n"
								+ exceptionMessage);
						// Failures are passed on unchanged when a listener is set.
						if (callBack != null) {
							callBack.onFailure(exception, exceptionMessage);
						}
					}

					

					@Override
					public void onStart() {
						if (callBack != null) {
							callBack.onStart();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {

						String value = data.result;

						LogUtils.e(clazzName, "返回值：\n" + value);

						// There are three outcomes. An empty body is a failure with a message. A
						// body Gson cannot map to clzz is a failure carrying an HttpException
						// built from the string "0". A parsed object goes to onSuccess.
						if (!StringUtils.isEmpty(value)) {
							Gson gson = new Gson();
							T result = null;
							try {
								result = gson.fromJson(value, clzz);

							} catch (Exception e1) {
								e1.printStackTrace();
								LogUtils.e(clazzName, "onSuccess 返回值解析异常 请检查!");
								if (callBack != null) {
									callBack.onFailure(new HttpException("0"),
											"返回值解析异常 请检查!");
								}
								return;
							}
							// If Gson yields null, as it does for a body holding only null, no
							// listener method runs.
							if (callBack != null && result != null) {
								callBack.onSuccess(result);
							}
						} else {
							if (callBack != null) {
								callBack.onFailure(new HttpException(), "返回值为空");
							}
						}
					}

					

				});
	}

	public static <T> void executeGet(final Context context,
			String requestUrl, HashMap<String, String> map,
			Class<T> clzz, final HttpListener<T> callBack) {

		// Same preparation as the map-based POST overload, but it ends in executeGet, so the map
		// travels as query parameters of a GET.
		if (StringUtils.isEmpty(requestUrl)) {
			LogUtils.e(clazzName, "请求地址为空! 初始化为默认值!");
			requestUrl = HttpConfig.host_url;
		}

		RequestParams requestParams = new RequestParams();

		requestParams = mapToQueryParameter(map);

		if (requestParams == null) {
			LogUtils.e(clazzName, "execute map参数为空， 请确认!");
		}
		if (clzz == null) {
			LogUtils.e(clazzName, "execute clzz参数为空!");
		} else {
			LogUtils.e(clazzName, "请求地址：\n" + requestUrl);
			LogUtils.e(clazzName, "请求参数：\n" + map);
			LogUtils.e(clazzName, "请求方式：\npost" );
			executeGet(context, requestUrl, requestParams, clzz, callBack);
		}
	}

	/**
	 * 公用请求参数赋值
	 * 
	 * @param context
	 * @param baseRequest
	 */
	private static void processBaseRequestParam(Context context,
			BaseRequest baseRequest) {
			// This overload takes BaseRequest and sets the user id to 0. The execute methods here
			// pass a RequestBase, so they call the other overload.
			baseRequest.setUserId(0);
	}

	/**
	 * 公用请求参数赋值
	 * 
	 * @param context
	 * @param requestBase
	 */
	private static void processBaseRequestParam(Context context,
			RequestBase requestBase) {
		// Only a missing id, zero or below, is replaced. A request with user id 0 gets the id
		// AppConfig returns for the context, while one with 25 keeps 25.
		if (requestBase.getUserId() <= 0) {
			AppConfig config = new AppConfig();
			int uid = config.getUserId(context);
			requestBase.setUserId(uid);
		}
	}

	private static String getRequestJson(BaseRequest baseRequest) {
		Gson gson = new Gson();
		return gson.toJson(baseRequest);
	}

	private static String getRequestJson(RequestBase baseRequest) {
		Gson gson = new Gson();
		return gson.toJson(baseRequest);
	}

	/**
	 * Returns null for a null or empty map. Otherwise each entry becomes a query-string parameter,
	 * in the map's own iteration order, with one value per key.
	 */
	private static RequestParams mapToQueryParameter(HashMap<String, String> map) {
		RequestParams requestParams = null;
		if (map != null && map.size() != 0) {
			requestParams = new RequestParams();
			requestParams.setContentType("utf-8");
			Iterator<Map.Entry<String, String>> iterator = map.entrySet()
					.iterator();

			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				String entryKey = entry.getKey();
				String entryValue = entry.getValue();

				requestParams.addQueryStringParameter(entryKey, entryValue);
			}
		}

		return requestParams;
	}

}
