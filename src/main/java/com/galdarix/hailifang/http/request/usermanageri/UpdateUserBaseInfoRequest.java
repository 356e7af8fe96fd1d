/*
 * Gathers the profile fields shared by the three update requests. Being abstract, it is only built
 * through a subclass, whose constructor sets the command. Callers fill fields with the setters and
 * add role ids through getMyState before sending.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.RequestBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile fields the partner, investor and resource update requests share (UserBaseInfoBean).
 * Ids of pair fields are Integer, so a missing one is left out of the JSON.
 */
public abstract class UpdateUserBaseInfoRequest extends RequestBase {
	/**
	 * chatId and userType are int and default to 0 when never set, unlike the Integer ids, which
	 * stay null.
	 */
	private int chatId;
	private String avatar;
	private Integer cityId;
	private String description;
	private String email;
	private String nickName;
	private String realname;
	/**
	 * Sex is Integer, so an unset value stays null.
	 */
	private Integer sex;
	private int userType;
	private String qq;
	private String weiXin;
	private String sinaMicroblog;
	private String companyName;
	private String position;
	/**
	 * Partner role ids.
	 */
	private List<Integer> myState = new ArrayList<Integer>();

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setWeiXin(String weiXin) {
		this.weiXin = weiXin;
	}

	public void setSinaMicroblog(String sinaMicroblog) {
		this.sinaMicroblog = sinaMicroblog;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * Hands out the live list, not a copy, so adding role ids here changes what the request holds.
	 * It starts empty and has no setter.
	 */
	public List<Integer> getMyState() {
		return myState;
	}
}
