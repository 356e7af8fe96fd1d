/*
 * Uploads a list of local files in parallel, each as a raw POST body, and reports the batch once
 * all uploads have answered. executeFile first registers every file as SENDING in a shared
 * SparseArray keyed by its list position, then starts one request per file. Each success callback
 * goes through the synchronized onResult, which stores the returned URL and marks the file done.
 * Once no file is still sending, onResult hands the listener the list of results. An upload
 * failure goes straight to the listener.
 */
package com.galdarix.hailifang.http;

import android.content.Context;
import android.util.SparseArray;

import com.belritia.httprequest.FileResult;
import com.google.gson.Gson;
import com.galdarix.hailifang.utils.LogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.FileEntity;

public class HttpFileProcessor {

	/**
	 * Per-file upload states kept in FileStatus.
	 */
	public static final int FAILED = 2;
	public static final int SUCCESS = 1;
	public static final int SENDING = 0;

	private static String TAG = "HttpFileProcessor";
	/**
	 * Listener from the latest executeFile call, shared by all of that call's request callbacks.
	 */
	private HttpFileListener callBack;

	/**
	 * Maps a file's position in the input list to its state. SparseArray keeps its keys sorted, so
	 * results come out in list order.
	 */
	private SparseArray<FileStatus> timeFileArray = new SparseArray<FileStatus>();

	/**
	 * Synchronized so that status updates and the completion check from several uploads do not
	 * interleave. The response body is parsed as JSON into a FileResult, and its image URL is made
	 * absolute with getFullUrlPath.
	 */
	private synchronized void onResult(int fileId, String result, int status) {
		FileStatus file = timeFileArray.get(fileId);
		if (file != null) {
			Gson gson = new Gson();
			FileResult f = gson.fromJson(result, FileResult.class);
			file.setFileUrl(HttpConfig.getFullUrlPath(f.getImageUrl()));
			file.setStatus(status);
		}
		// The batch counts as finished only when no entry is still SENDING. With three files and
		// two answers so far, the loop stops at the third file and nothing is reported.
		boolean finish = true;
		for (int i = 0; i < timeFileArray.size(); i++) {
			FileStatus f = timeFileArray.valueAt(i);
			if (f.getStatus() == SENDING) {
				finish = false;
				break;
			}
		}
		if (finish) {
			List<FileResult> successFiles = new ArrayList<FileResult>();
			List<FileResult> failedFiles = new ArrayList<FileResult>();
			for (int i = 0; i < timeFileArray.size(); i++) {
				FileStatus f = timeFileArray.valueAt(i);
				if (f.getStatus() == SUCCESS) {
					successFiles.add(new FileResult(f.getFileId(), f
							.getFileSource(), true, f.getFileUrl()));
				} else if (f.getStatus() == FAILED) {
					failedFiles.add(new FileResult(f.getFileId(), f
							.getFileSource(), false, f.getFileUrl()));
				}
			}

			// onSuccess fires only when every entry succeeded, e.g. 3 of 3. The list follows file
			// ids 0, 1, 2.
			if (successFiles.size() == timeFileArray.size()) {
				callBack.onSuccess(successFiles);
			}
		}
	}

	/**
	 * 
	 * @param contex
	 *            上下文
	 * @param fileAbsList
	 *            文件 绝对路径
	 * @param filePathUrl
	 *            文件上传路径
	 * @param callBackListener
	 *            返回回调
	 */
	public void executeFile(Context contex, List<String> fileAbsList,
			String filePathUrl, String fileName, HttpFileListener callBackListener) {
		callBack = callBackListener;
		// An empty list registers and sends nothing, so no listener method is called.
		int size = fileAbsList.size();
		LogUtils.e(TAG, "上传图片数量  " + size + " 张");
		int fileId = 0;
		// Every file is registered before any request starts. This way a fast first response
		// cannot find the array too small and report the batch early.
		for (String filePath : fileAbsList) {
			timeFileArray.put(fileId, new FileStatus(fileId, filePath, null,
					SENDING));
			fileId++;
		}
		// Restart the counter so each callback carries the same id its file was registered under.
		fileId = 0;
		for (String filePath : fileAbsList) {
			RequestParams para = new RequestParams();
			// The whole file becomes the request body, sent as application/octet-stream rather
			// than a multipart form.
			HttpEntity fileBodyFile = new FileEntity(new File(filePath), "application/octet-stream");
			para.setBodyEntity(fileBodyFile);
			HttpUtils httpUtils = new HttpUtils();
			// Cache expiry of 10 * 1000 ms, ten seconds, as in HttpProcessor.
			httpUtils.configCurrentHttpCacheExpiry(10 * 1000L);
			httpUtils.send(HttpRequest.HttpMethod.POST, filePathUrl, para,
					new UpdateFielCallBack(fileId, filePath));
			fileId++;
		}
	}

	/**
	 * Per-request callback that remembers which file it belongs to.
	 */
	private class UpdateFielCallBack extends RequestCallBack<String> {

		private int fileId;

		public UpdateFielCallBack(int fileId, String filePath) {
			this.fileId = fileId;
		}

		@Override
		public void onFailure(HttpException exception, String errorMsg) {
			// A failure goes straight to the listener and does not change this file's stored
			// status.
			HttpFileProcessor.this.callBack.onFailure(exception, errorMsg);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {

			String result = responseInfo.result;
			HttpFileProcessor.this.onResult(fileId, result, SUCCESS);
		}
	}

	/**
	 * State of one upload: its list position, its local path, the returned URL (null until
	 * success) and one of SENDING, SUCCESS or FAILED.
	 */
	private class FileStatus {
		private int fileId;
		private String fileSource;
		private String fileUrl;
		private int status;

		public int getFileId() {
			return fileId;
		}

		public String getFileSource() {
			return fileSource;
		}

		public String getFileUrl() {
			return fileUrl;
		}

		public void setFileUrl(String fileUrl) {
			this.fileUrl = fileUrl;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public FileStatus(int fileId, String fileSource, String fileUrl,
				int status) {
			super();
			this.fileId = fileId;
			this.fileSource = fileSource;
			this.fileUrl = fileUrl;
			this.status = status;
		}
	}
}
