package com.galdarix.hailifang.module.message.friend.search;

import java.io.Serializable;

/**
 * Launch arguments of SearchAct: what is searched for.
 */
public class SearchBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum SearchType {
		/** 搜索用户以添加好友 */
		ADD_FRIEND
	}

	private SearchType searchType;

	public SearchBean(SearchType searchType) {
		this.searchType = searchType;
	}

	public SearchType getSearchType() {
		return searchType;
	}
}
