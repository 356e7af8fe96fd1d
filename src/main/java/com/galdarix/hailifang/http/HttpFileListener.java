/*
 * Callback for a batch upload. onSuccess receives one FileResult per file, and onFailure receives
 * the error of a failed upload.
 */
package com.galdarix.hailifang.http;

import com.belritia.httprequest.FileResult;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

public interface HttpFileListener {
	public void onStart();

	public void onSuccess(List<FileResult> results);

	public void onFailure(HttpException exception, String errorMsg);

}
