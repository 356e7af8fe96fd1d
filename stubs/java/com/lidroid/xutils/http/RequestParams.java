// Stand-in for the xUtils library (not served): the parameters of an HttpUtils request: query string parameters,
// and a body made of either an HttpEntity, or form fields (multipart/form-data when a file is among them).
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

public class RequestParams {

	final List<String[]> queryParams = new ArrayList<String[]>();
	final Map<String, Object> bodyParams = new LinkedHashMap<String, Object>();
	HttpEntity bodyEntity;

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value);
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.put(name, file);
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	/** Accepted for the callers; parameters are always sent as UTF-8. */
	public void setContentType(String contentType) {
	}

	boolean hasFile() {
		for (Object value : bodyParams.values()) {
			if (value instanceof File) {
				return true;
			}
		}
		return false;
	}
}
