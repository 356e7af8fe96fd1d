/*
 * Builds a person-detail object from a GetSpecialInfo response by copying the shared fields into
 * the inherited ResPersonDetailInfos; null data gives an object with default fields. Unlike the
 * partner and resource factories, no chat id is copied, so the Fchat id is never set here.
 */
package com.galdarix.hailifang.module.resources.personinfo;

import com.galdarix.hailifang.http.model.usermanager.GetSpecialInfo;

public class SpecialPersonData extends ResPersonDetailInfos{
	public static SpecialPersonData createFromServer(GetSpecialInfo data) {
		SpecialPersonData infos = new SpecialPersonData();
		if (null != data) {
			infos.setAvatar(data.getAvatar());
			infos.setCity(data.getCity());
			infos.setCompanyName(data.getCompanyName());
			infos.setEmail(data.getEmail());
			infos.setFriend(data.isFriend());
			infos.setInfo(data.getInfo());
			infos.setVip(data.isVip());
			infos.setRealName(data.getRealName());
			infos.setMuscle(data.getMuscle());
			infos.setMobile(data.getMobile());
			infos.setPosition(data.getPosition());
			infos.setTags(data.getTags());
			infos.setParentUserId(data.getUser_id());
			infos.setPartnerRole(data.getPartnerRole());
			infos.setParentType(data.getUserType());
		}
		return infos;
	}
}
