/*
 * Lists the resource kinds in datas, each entry an id with its display name.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.ResultBase;

import java.util.List;

/**
 * Reply to COMMONMANAGERI_GETRESOURCESTYPE: the kinds of resource a provider can offer.
 */
public class GetResourceTypeResult extends ResultBase {
	/**
	 * Null until the reply fills it, so check it before iterating.
	 */
	private List<ResourceTypeInfo> datas;

	public List<ResourceTypeInfo> getDatas() {
		return datas;
	}

	/**
	 * Static nested, so entries need no outer result object.
	 */
	public static class ResourceTypeInfo {
		private int resourceId;
		private String resourceName;

		public int getResourceId() {
			return resourceId;
		}

		public String getResourceName() {
			return resourceName;
		}
	}
}
