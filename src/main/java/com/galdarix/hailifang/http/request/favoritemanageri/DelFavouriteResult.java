/*
 * Holds an int code and a DelFavouriteBean carrying one int id, without extending ResultBase.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

public class DelFavouriteResult {

	private int code;

	private DelFavouriteBean data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public DelFavouriteBean getData() {
		return data;
	}

	public void setData(DelFavouriteBean data) {
		this.data = data;
	}

	/**
	 * Because this is an inner class rather than a static one, each instance needs an enclosing
	 * DelFavouriteResult.
	 */
	public class DelFavouriteBean {
		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	}
}
