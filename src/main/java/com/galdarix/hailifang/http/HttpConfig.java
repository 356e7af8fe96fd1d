/*
 * Holds the server addresses and builds full resource URLs from relative paths that the server
 * returns.
 */
package com.galdarix.hailifang.http;

import com.galdarix.hailifang.utils.StringUtils;

public class HttpConfig {

	public final static String UPLOAD_FILE= "uploadedfile";
	/**
	 * http请求路径
	 */
	public final static String host = "http://work.portal.example:8007";
	public final static String url = "/Interface";
	/**
	 * Default address that HttpProcessor falls back to when a request URL is empty.
	 */
	public final static String host_url = host + "/Interface";
	public final static String imagePath="http://www.portal.example";
	public static final String UPLOAD_IHIAR_FILE = "upload.php";
	public static final String UPLOAD_IMAGE_URL = "http://img6.portal.example"
			+ "/" + UPLOAD_IHIAR_FILE;
	/**上传文件的图片完整地址	 */
	public static final String ihaierImagePath = "http://img[*].portal.example" + "/" + UPLOAD_IHIAR_FILE;
	/**
	 * 点击动态项目跳转网站地址
	 */
	public static final String PROJECT_URL="http://www.portal.example/project/detail/id/";
	public final static String resourcePath = "http://work.portal.example:8006/";
	
	/**
	 * A non-empty path without an http prefix gets resourcePath in front, and every backslash
	 * becomes a slash. For example, "img\\a.jpg" becomes resourcePath followed by "img/a.jpg".
	 * Empty input gives an empty string.
	 */
	public static String getFullUrlPath(String imgUrl) {
		StringBuilder builder = new StringBuilder();
		if (!StringUtils.isEmpty(imgUrl)) {
			if (!isStartWithHttp(imgUrl)) {
				return builder.append(HttpConfig.resourcePath).append(imgUrl)
						.toString().replace("\\", "/");
			} else {
				return imgUrl;
			}
		}
		return builder.toString();
	}

	public static boolean isStartWithHttp(String filePath) {
		// This is a prefix check only, so https addresses also count.
		if (!StringUtils.isEmpty(filePath) && filePath.startsWith("http")) {
			return true;
		} else {
			return false;
		}
	}
}
