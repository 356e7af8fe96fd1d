/*
 * Sends add-favourite and remove-favourite requests to the main interface address through
 * HttpProcessor. Each server reply is reduced to a success flag and a message for a
 * FavoriteListener. Each static method fills a request object and posts it, then maps the parsed
 * result or the transport failure to a single OnResult call. A null listener only silences the
 * outcome; the request is still sent.
 */
package com.galdarix.hailifang.http;

import android.content.Context;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.request.favoritemanageri.DelFavouriteRequest;
import com.galdarix.hailifang.http.request.favoritemanageri.DelFavouriteResult;
import com.galdarix.hailifang.http.request.favoritemanageri.FavoriteRequest;
import com.lidroid.xutils.exception.HttpException;

public class FavoriteProcessor {
	/**
	 * Values that callers pass as favoriteType. They are sent as they are and are not checked
	 * here.
	 */
	public static final int FAVORITE_PARTNER = 1;
	public static final int FAVORITE_PROJECT = 2;
	public static final int FAVORITE_INVESTOR = 3;
	public static final int FAVORITE_INVESTOR_COMPANY = 41;
	public static final int FAVORITE_CHANNEL =42;
	public static final int FAVOURITE_ACTIVE = 45;
	public static final int FAVOURITE_DYNAMIC = 46;
	public static final int FAVOURITE_SUPPLY = 43;
	public static final int FAVOURITE_PARK = 44;
	

	/**
	 * 添加收藏
	 * 
	 * @param contex
	 * @param userId
	 * @param favoriteType
	 *            收藏类型
	 * @param favoriteSourceId
	 *            被收藏对象id
	 * @param favoriteSourceContent
	 *            被收藏对象内容
	 * @param listener
	 *            结果回调
	 */
	public static void FavoriteItem(Context contex, int userId,
			int favoriteType, int favoriteSourceId,
			String favoriteSourceContent, final FavoriteListener listener) {
		FavoriteRequest request = new FavoriteRequest();
		request.setFavoriteSourceContent(favoriteSourceContent);
		request.setFavoriteSourceId(favoriteSourceId);
		request.setFavoriteType(favoriteType);
		request.setUserId(userId);

		HttpProcessor.execute(contex, HttpConfig.host_url, request,
				ResultBase.class, new HttpListener<ResultBase>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResultBase bean) {
						if (listener != null) {
							// A code of 1 means the item was added; any other code reports the
							// server's error message.
							if (bean.getCode() == 1) {
								listener.OnResult(true, "");
							} else {
								listener.OnResult(false, bean.getErrorMessage());
							}
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String errorMsg) {
						if (listener != null) {
							// Transport and parse failures from HttpProcessor arrive here with
							// their message.
							listener.OnResult(false, errorMsg);
						}
					}
				});

	}

	/**
	 * 删除收藏
	 * 
	 * @param contex
	 * @param userid
	 * @param favoriteType
	 * @param favoriteSourceid
	 * @param listener
	 */
	public static void delFavourite(Context contex, int userid,
			int favoriteType, int favoriteSourceid,
			final FavoriteListener listener) {
		DelFavouriteRequest del = new DelFavouriteRequest();
		del.setFavoriteSourceid(favoriteSourceid);
		del.setFavoriteType(favoriteType);
		del.setUserId(userid);
		HttpProcessor.execute(contex, HttpConfig.host_url, del,
				DelFavouriteResult.class,
				new HttpListener<DelFavouriteResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(DelFavouriteResult bean) {
						if (listener != null) {
							// Removal is judged by the id inside data, not by a result code. A
							// value of 1 succeeds; anything else, say 0, is reported as the text
							// "0".
							if (bean.getData().getId() == 1) {
								listener.OnResult(true, "");
							} else {
								listener.OnResult(false,
										bean.getData().getId() + "");
							}
						}

					}

					@Override
					public void onFailure(HttpException exception,
							String errorMsg) {
						if (listener != null) {
							listener.OnResult(false, errorMsg);
						}
					}
				});
	}

	/**
	 * Single result callback shared by both requests; msg is empty on success.
	 */
	public interface FavoriteListener {
		public void OnResult(boolean isSuccess, String msg);
	}

}
