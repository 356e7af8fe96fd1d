package com.galdarix.hailifang.http.model.partnermanager;

/**
 * The partner profile under the name GetInvestorPartnerInfoResult uses; same data as
 * GetPartnerInfo.
 */
public class GetInvestorPantnerInfo extends GetPartnerInfo {
}
