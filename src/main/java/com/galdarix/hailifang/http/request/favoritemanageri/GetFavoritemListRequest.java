/*
 * Pages through favourites: the constructor fixes the command, and the caller sets pageIndex and
 * pageSize.
 */
package com.galdarix.hailifang.http.request.favoritemanageri;

import com.belritia.httprequest.RequestBase;

/**
 * One page of the user's favourites of every kind.
 */
public class GetFavoritemListRequest extends RequestBase {
	/**
	 * Both stay 0 when unset; whether page numbering starts at 0 or 1 is decided by the server,
	 * not here.
	 */
	private int pageIndex;
	private int pageSize;

	public GetFavoritemListRequest() {
		setCommand("FAVORITEMANAGERI_GETFAVORITELIST");
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
