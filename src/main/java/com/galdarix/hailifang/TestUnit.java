/*
 * Builds an HTTP request whose body is a PNG file from external storage and submits it through
 * HttpProcessor with a listener whose callbacks are all empty, so the test asserts nothing and
 * passes unless the call itself throws.
 */
package com.galdarix.hailifang;

import android.test.AndroidTestCase;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.utils.SDCardUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;

import org.apache.http.entity.FileEntity;

public class TestUnit extends AndroidTestCase {

	public void testSave() throws Throwable{
		String url = "http://img.upload.example/upload.php";
		RequestParams params = new RequestParams();

		// The file path is the SDCardUtils storage root plus "/3.png", and the second FileEntity
		// argument is taken as the content type.
		params.setBodyEntity(new FileEntity(new File(SDCardUtils.getSDPath() + "/" + "3.png"), "utf-8"));
		
		HttpProcessor.execute(mContext, url, params, ResultBase.class,  new HttpListener<ResultBase>() {
			
			@Override
			public void onSuccess(ResultBase bean) {
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFailure(HttpException error, String str) {
			}
		});
	}

}
