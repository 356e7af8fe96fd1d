/*
 * Adds the investor fields to the shared profile update and sends them under the investor command.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 更新投资人信息
 */
public class UpdateInvertorInfoRequest extends UpdateUserBaseInfoRequest {
	/**
	 * Investment direction ids.
	 */
	private List<Integer> lingyu = new ArrayList<Integer>();
	/**
	 * Investment stage ids.
	 */
	private List<Integer> inv_jieduan = new ArrayList<Integer>();
	/**
	 * Investor level id.
	 */
	private Integer inv_num;
	private String idcardPic;

	/**
	 * Returns the list itself, not a copy, so callers add direction ids to it directly. It starts
	 * empty and has no setter.
	 */
	public List<Integer> getLingyu() {
		return lingyu;
	}

	public List<Integer> getInv_jieduan() {
		return inv_jieduan;
	}

	public void setInv_num(Integer inv_num) {
		this.inv_num = inv_num;
	}

	public void setIdcardPic(String idcardPic) {
		this.idcardPic = idcardPic;
	}

	public UpdateInvertorInfoRequest() {
		setCommand("USERMANAGERI_UPDATEINVESTORINFO");
	}
}
