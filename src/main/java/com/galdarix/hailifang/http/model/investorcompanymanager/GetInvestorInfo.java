package com.galdarix.hailifang.http.model.investorcompanymanager;

import com.galdarix.hailifang.http.request.investormanageri.GetInvestorInfosResult;

/**
 * The investor profile under the name GetInvestorInfoResult uses; same data as
 * GetInvestorInfosResult.GetInvestorInfos.
 */
public class GetInvestorInfo extends GetInvestorInfosResult.GetInvestorInfos {
}
