/*
 * Adds a time-salted signature parameter named serverKey to an xUtils request body, built from the
 * stored credentials and user id read through ArrowIMConfig.
 */
package com.belritia.arrow.utils;

import android.content.Context;

import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.utils.encrypt.MD5Util;
import com.lidroid.xutils.http.RequestParams;

public class HttpParamEncrypt {
	
	//http参数加密
	public static void encryptParam(Context mContext,RequestParams mRequestParams){
		if(mContext==null || mRequestParams==null)
			return;
		
		long time=System.currentTimeMillis();
		//加密参数
		String username = new ArrowIMConfig(mContext).getUserName();
		String password = new ArrowIMConfig(mContext).getUserPassword();
		String visitor = String.valueOf(new ArrowIMConfig(mContext).getUserId());
		//加密
		if (!StringUtil.isEmpty(username)
				&& !StringUtil.isEmpty(password)
				&& !StringUtil.isEmpty(visitor)) {
			StringBuilder sb=new StringBuilder();
			sb.append(username).append(password).append(time);
			String key=MD5Util.GetMD5Code(sb.toString());
			sb.setLength(0);
			// The value is the MD5Util digest of username+password+time, then a dot, the user id
			// and the same time; if any of the three stored values is empty, no parameter is
			// added.
			sb.append(key).append(".").append(visitor).append(time);
			mRequestParams.addBodyParameter("serverKey", sb.toString());
		}
	}
	
}
