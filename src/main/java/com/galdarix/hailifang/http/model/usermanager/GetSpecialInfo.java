/*
 * A person's profile as USERMANAGERI_GETUSERINFO returns it, with contact fields, VIP and friend
 * flags, partner roles and tags. Every field is read through a getter only. partnerRole pairs an
 * Integer role id with its String name through PairData. Each entry of tags is a TagInfo whose
 * count and isAdd flag tell how other users tagged this person.
 */
package com.galdarix.hailifang.http.model.usermanager;

import com.galdarix.hailifang.http.model.PairData;

import java.util.List;

/**
 * A person's profile as USERMANAGERI_GETUSERINFO returns it; the partner, investor and resource
 * profiles carry the same fields plus their own.
 */
public class GetSpecialInfo {
	/**
	 * Spelled user_id, unlike chatId and userType, so a mapper that matches on field names reads
	 * the key user_id and not userId.
	 */
	private int user_id;
	private int chatId;
	private int userType;
	private String realName;
	private String nickName;
	private int sex;
	private String avatar;
	private int cityId;
	private String city;
	private String email;
	private String mobile;
	private String qq;
	private String weiXin;
	private String sinaMicroblog;
	private String info;
	private int muscle;
	/**
	 * The getters for these flags are isVip() and isFriend(), with no get prefix.
	 */
	private boolean isVip;
	private boolean isFriend;
	private String companyName;
	private String position;
	/**
	 * Each pair is an Integer role id with its String name; the list is null when the reply
	 * carries no roles.
	 */
	private List<PairData<Integer, String>> partnerRole;
	/**
	 * TagInfo has setters, so a screen can change one tag's count and isAdd flag in place after
	 * the viewer adds or removes that tag.
	 */
	private List<TagInfo> tags;

	public int getUser_id() {
		return user_id;
	}

	public int getChatId() {
		return chatId;
	}

	public int getUserType() {
		return userType;
	}

	public String getRealName() {
		return realName;
	}

	public String getNickName() {
		return nickName;
	}

	public int getSex() {
		return sex;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCity() {
		return city;
	}

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public String getQq() {
		return qq;
	}

	public String getWeiXin() {
		return weiXin;
	}

	public String getSinaMicroblog() {
		return sinaMicroblog;
	}

	public String getInfo() {
		return info;
	}

	public int getMuscle() {
		return muscle;
	}

	public boolean isVip() {
		return isVip;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getPosition() {
		return position;
	}

	public List<PairData<Integer, String>> getPartnerRole() {
		return partnerRole;
	}

	public List<TagInfo> getTags() {
		return tags;
	}
}
