/*
 * Adds the partner fields (age range, state, work model, years and development direction) to the
 * shared profile update and sends them under the partner command.
 */
package com.galdarix.hailifang.http.request.usermanageri;

/**
 * Description: 更新创业者（合作伙伴）信息
 */
public class UpdatePartnerInfoRequest extends UpdateUserBaseInfoRequest {
	/**
	 * All five are Integer, so any the caller leaves unset stays null rather than 0.
	 */
	private Integer age_range;
	private Integer current_state;
	private Integer work_model;
	private Integer work_year;
	private Integer devDirectionId;

	public void setAge_range(Integer age_range) {
		this.age_range = age_range;
	}

	public void setCurrent_state(Integer current_state) {
		this.current_state = current_state;
	}

	public void setWork_model(Integer work_model) {
		this.work_model = work_model;
	}

	public void setWork_year(Integer work_year) {
		this.work_year = work_year;
	}

	public void setDevDirectionId(Integer devDirectionId) {
		this.devDirectionId = devDirectionId;
	}

	public UpdatePartnerInfoRequest() {
		setCommand("USERMANAGERI_UPDATEPARTNERINFO");
	}
}
