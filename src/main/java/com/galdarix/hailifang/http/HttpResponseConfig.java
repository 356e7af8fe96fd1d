package com.galdarix.hailifang.http;

/**
 * 判断请求是否成功的变量
 */
public class HttpResponseConfig {

	/**
	 * 文件格式 上传 成功返回值
	 */
	public static final int FILE_SUCCESS = 0;
	/**
	 * 接口 请求 成功 返回值
	 */
	public static final int SUCCESS = 1;
	
}
