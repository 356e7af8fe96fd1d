/*
 * Extends ResultBase with a list of FavoriteResult entries, each holding a favorite id, a type, a
 * source id and a source content string with plain getters and setters.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.ResultBase;

import java.util.List;

public class GetFavoriteListResult extends ResultBase {
	/**
	 * Stays null until setDatas is called, and getDatas hands back the same list reference rather
	 * than a copy.
	 */
	private List<FavoriteResult> datas;

	/**
	 * Because this is an inner class rather than a static one, creating an instance needs an
	 * enclosing GetFavoriteListResult instance.
	 */
	public class FavoriteResult {

		/**
		 * 收藏ID
		 */
		private int favoriteId;
		/**
		 * 收藏类型
		 */
		private int favoriteType;
		/**
		 * 收藏内容的ID
		 */
		private int favoriteSourceId;
		/**
		 * 收藏内容
		 */
		private String favoriteSourceContent;
		public int getFavoriteId() {
			return favoriteId;
		}
		public void setFavoriteId(int favoriteId) {
			this.favoriteId = favoriteId;
		}
		public int getFavoriteType() {
			return favoriteType;
		}
		public void setFavoriteType(int favoriteType) {
			this.favoriteType = favoriteType;
		}
		public int getFavoriteSourceId() {
			return favoriteSourceId;
		}
		public void setFavoriteSourceId(int favoriteSourceId) {
			this.favoriteSourceId = favoriteSourceId;
		}
		public String getFavoriteSourceContent() {
			return favoriteSourceContent;
		}
		public void setFavoriteSourceContent(String favoriteSourceContent) {
			this.favoriteSourceContent = favoriteSourceContent;
		}
		
	}

	public List<FavoriteResult> getDatas() {
		return datas;
	}

	public void setDatas(List<FavoriteResult> datas) {
		this.datas = datas;
	}
}
