package com.galdarix.hailifang.http.model.investormanageri;

import com.galdarix.hailifang.http.model.partnermanager.GetPartnerListNode;

import java.util.List;

/**
 * One row of the investor list: a partner-list row whose roles are investment domains
 * (vcDirection).
 */
public class GetInvestorList extends GetPartnerListNode {
	private List<String> vcDirection;

	public String getUserName() {
		return getrealname();
	}

	public String getInfo() {
		return getTag();
	}

	public List<String> getVcDirection() {
		return vcDirection;
	}
}
