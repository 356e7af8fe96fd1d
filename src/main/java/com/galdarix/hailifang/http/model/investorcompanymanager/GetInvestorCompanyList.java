/*
 * One row of the investor organisation list. Its fields have getters and no setters, so their
 * values come only from whatever fills the private fields.
 */
package com.galdarix.hailifang.http.model.investorcompanymanager;

import java.util.List;

/**
 * One row of the investor organisation list.
 */
public class GetInvestorCompanyList {
	private int id;
	private String name;
	private String logo;
	private String description;
	private int sort;
	private long createTime;
	/**
	 * The domain names of one organisation, several per row; null when the row carries none.
	 */
	private List<String> directionType;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getDescription() {
		return description;
	}

	public int getSort() {
		return sort;
	}

	public long getCreateTime() {
		return createTime;
	}

	public List<String> getDirectionType() {
		return directionType;
	}
}
