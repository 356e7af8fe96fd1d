/*
 * Adds partner-specific fields to GetSpecialInfo, most of them an int id paired with its display
 * text. Every field is private and has only a getter, so no code in this class assigns them, and
 * they read as 0 or null unless something writes the fields directly.
 */
package com.galdarix.hailifang.http.model.partnermanager;

import com.galdarix.hailifang.http.model.usermanager.GetSpecialInfo;

/**
 * A partner's profile (PARTNERMANAGERI_GETPARTNERINFO): the common profile plus work model, work
 * years, age range, current state and development direction.
 */
public class GetPartnerInfo extends GetSpecialInfo {
	private int workModelId;
	private String workModel;
	/**
	 * Snake-case names such as work_year produce getters like getWork_year, unlike the camel-case
	 * pairs around them.
	 */
	private int work_year;
	private String work_year_info;
	private int age_range;
	private String age_range_info;
	private int currentStateId;
	private String currentState;
	private int devDirectionId;
	private String devDirectionName;

	public int getWorkModelId() {
		return workModelId;
	}

	public String getWorkModel() {
		return workModel;
	}

	public int getWork_year() {
		return work_year;
	}

	public String getWork_year_info() {
		return work_year_info;
	}

	public int getAge_range() {
		return age_range;
	}

	public String getAge_range_info() {
		return age_range_info;
	}

	public int getCurrentStateId() {
		return currentStateId;
	}

	public String getCurrentState() {
		return currentState;
	}

	public int getDevDirectionId() {
		return devDirectionId;
	}

	public String getDevDirectionName() {
		return devDirectionName;
	}
}
