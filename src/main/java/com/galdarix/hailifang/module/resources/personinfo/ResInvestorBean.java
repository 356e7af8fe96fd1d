/*
 * Investor detail model that adds an id-card picture, a user id, investment directions, an amount
 * level id and name, and stage info to the shared person fields of ResPersonDetailInfos.
 * createFromServer fills only inherited fields from a server result; ResInvestorDetailAct sets the
 * directions and level name on a separate instance and reads them in its specificElement step.
 */
package com.galdarix.hailifang.module.resources.personinfo;

import com.galdarix.hailifang.http.request.investormanageri.GetInvestorInfosResult;

import java.util.List;

public class ResInvestorBean extends ResPersonDetailInfos {
	//个人中心接口数据
	//资质认证: 身份证
	private String idCardPic;
	//个人详情接口数据
	//个人详情: 用户id
	private int user_id;
	//个人详情: 投资领域
	private List<GetInvestorInfosResult.GetInvestorInfos.DirectionType> direction_type;
	//个人详情: 投资金额id
	private int vcLevelId;
	//个人详情：投资金额名称
	private String haiVcLevelName;
	//个人详情: 投资频率- 轮次
	private List<GetInvestorInfosResult.GetInvestorInfos.VcStageInfo> vcStageInfo;
	
	/**
	 * @return 资质认证: 身份证
	 */
	public String getIdCardPic() {
		return idCardPic;
	}

	/**
	 * @param idCardPic 资质认证: 身份证
	 */
	public void setIdCardPic(String idCardPic) {
		this.idCardPic = idCardPic;
	}
	
	/**
	 * Only setUser_id writes this; createFromServer leaves it at 0.
	 */
	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public List<GetInvestorInfosResult.GetInvestorInfos.DirectionType> getDirection_type() {
		return direction_type;
	}

	public void setDirection_type(
			List<GetInvestorInfosResult.GetInvestorInfos.DirectionType> direction_type) {
		this.direction_type = direction_type;
	}

	public int getVcLevelId() {
		return vcLevelId;
	}

	public void setVcLevelId(int vcLevelId) {
		this.vcLevelId = vcLevelId;
	}

	public String getHaiVcLevelName() {
		return haiVcLevelName;
	}

	public void setHaiVcLevelName(String haiVcLevelName) {
		this.haiVcLevelName = haiVcLevelName;
	}

	public List<GetInvestorInfosResult.GetInvestorInfos.VcStageInfo> getVcStageInfo() {
		return vcStageInfo;
	}

	public void setVcStageInfo(
			List<GetInvestorInfosResult.GetInvestorInfos.VcStageInfo> vcStageInfo) {
		this.vcStageInfo = vcStageInfo;
	}

	/**
	 * 数据对象转换
	 */
	public static ResInvestorBean createFromServer(
			GetInvestorInfosResult.GetInvestorInfos  data) {
		// A null input yields a bean on which no setter was called, rather than null.
		ResInvestorBean infos = new ResInvestorBean();
		if (data != null) {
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
			// The server's user id goes to the inherited parentUserId, its chat id to fchatId and
			// its user type to parentType, not to this class's user_id.
			infos.setParentUserId(data.getUser_id());
			infos.setPartnerRole(data.getPartnerRole());
			infos.setFchatId(data.getChatId());
			infos.setParentType(data.getUserType());
		}
		return infos;
	}

}
