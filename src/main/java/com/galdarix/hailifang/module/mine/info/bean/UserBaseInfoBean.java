/*
 * Holds the profile fields shared by every user kind, with ids and display texts kept as pairs,
 * plus flags for pending avatar or verify-image updates. Subclasses fill these fields from server
 * data and read them back when building update requests. Helper methods turn the stored sex and
 * role selections into (id, text, selected) triples for pickers, join role texts for display and
 * map user type numbers to labels. sameKey gives subclasses a null-aware id comparison.
 */
package com.galdarix.hailifang.module.mine.info.bean;

import com.galdarix.hailifang.utils.Pair;
import com.galdarix.hailifang.utils.ThreeDataStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料基类,所有个人资料信息都从这里派生
 */
public class UserBaseInfoBean {

	/**
	 * 用户ID
	 */
	private int userId;
	/**
	 * 头像
	 */
	private String avatar;
	/**
	 * 昵称
	 */
	private String Nickname;
	/**
	 * 真实姓名
	 */
	private String Realname;
	/**
	 * 邮箱
	 */
	private String Email;
	/**
	 * 所在的城市
	 */
	private Pair<Integer, String> City;
	/**
	 * 性别
	 */
	private Pair<Integer, String> sex;
	/**
	 * 用户的类型，
	 * <p>
	 * 1 代表创业者
	 * <p>
	 * 2 代表投资人
	 * <p>
	 * 3 代表资源方人
	 */
	private int userType;
	/**
	 * 手机详情
	 */
	private String mobile;
	/**
	 * QQ号码
	 */
	private String qq;
	/**
	 * 微信号
	 */
	private String weixin;
	/**
	 * 微博
	 */
	private String weibo;
	/**
	 * 个人描述
	 */
	private String description;

	/**
	 * 标签
	 */
	private List<Pair<String, Integer>> tags = new ArrayList<Pair<String, Integer>>();
	/**
	 * 是否修改了头像信息
	 */
	private boolean isUpdateAvatar;
	/**
	 * Sent as the chat id in both subclasses' update requests.
	 */
	private int chatId;
	private int muscle;
	private String info;
	/**
	 * Filled from the server's ID-card picture by the resource bean and sent back in its request's
	 * ID-card picture field.
	 */
	private String verifyImage;
	/**
	 * 是否需要更新认证照
	 */
	private boolean updateVerifyImage;

	private List<Integer> myState = new ArrayList<Integer>();

	/**
	 * Starts as an empty list and is returned live by getRoleType, so the subclass factories
	 * append to it directly. setRoleType replaces the reference, and later additions go to
	 * whichever list was set.
	 */
	private List<Pair<Integer, String>> roleType = new ArrayList<Pair<Integer, String>>();

	private Pair<Integer, String> Province;
	private String company;
	private String position;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public List<Pair<Integer, String>> getRoleType() {
		return roleType;
	}

	public void setRoleType(List<Pair<Integer, String>> roleType) {
		this.roleType = roleType;
	}

	public Pair<Integer, String> getProvince() {
		return Province;
	}

	public void setProvince(Pair<Integer, String> province) {
		Province = province;
	}

	public String getVerifyImage() {
		return verifyImage;
	}

	public void setVerifyImage(String verifyImage) {
		this.verifyImage = verifyImage;
	}

	public boolean isUpdateVerifyImage() {
		return updateVerifyImage;
	}

	public void setUpdateVerifyImage(boolean updateVerifyImage) {
		this.updateVerifyImage = updateVerifyImage;
	}

	public UserBaseInfoBean() {
		super();

	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getMuscle() {
		return muscle;
	}

	public void setMuscle(int muscle) {
		this.muscle = muscle;
	}

	public int getChatId() {
		return chatId;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public boolean isUpdateAvatar() {
		return isUpdateAvatar;
	}

	public void setUpdateAvatar(boolean isUpdateAvatar) {
		this.isUpdateAvatar = isUpdateAvatar;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return Nickname;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public String getRealname() {
		return Realname;
	}

	public void setRealname(String realname) {
		Realname = realname;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public Pair<Integer, String> getCity() {
		return City;
	}

	public void setCity(Pair<Integer, String> city) {
		City = city;
	}

	/**
	 * Returns the sex text, or an empty string when no sex is set.
	 */
	public String getSexString() {
		return this.sex == null ? "" : this.sex.getValue();
	}

	public Pair<Integer, String> getSex() {
		return sex;
	}

	public void setSex(Pair<Integer, String> sex) {
		this.sex = sex;
	}

	/**
	 * Maps 1 and 2 to fixed pairs with the matching text; any other value leaves the current sex
	 * unchanged rather than clearing it.
	 */
	public void setSex(int sex) {
		if (sex == 1) {
			this.sex = new Pair<Integer, String>(1, "男");
		} else if (sex == 2) {
			this.sex = new Pair<Integer, String>(2, "女");
		}
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public List<Pair<String, Integer>> getTags() {
		return tags;
	}

	public void setTags(List<Pair<String, Integer>> tags) {
		this.tags = tags;
	}

	/**
	 * 根据userType类型，返回详细描述
	 */
	public static String getUserTypeString(int userType) {
		// Maps 1, 2 and 3 to their labels; any other number, including 0, gives an empty string.
		String s;
		switch (userType) {
		case 1:
			s = "创业者";
			break;
		case 2:
			s = "投资人";
			break;
		case 3:
			s = "资源方";
			break;
		default:
			s = "";
			break;
		}
		return s;
	}

	/**
	 * Returns the two fixed options in order, 1 then 2, flagging the one whose id equals the
	 * stored sex; with no sex set both flags stay false.
	 */
	public List<ThreeDataStruct<Integer, String, Boolean>> createSexData() {
		List<ThreeDataStruct<Integer, String, Boolean>> result = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
		result.add(new ThreeDataStruct<Integer, String, Boolean>(1, "男", false));
		result.add(new ThreeDataStruct<Integer, String, Boolean>(2, "女", false));
		for (ThreeDataStruct<Integer, String, Boolean> d : result) {
			if (this.getSex() != null) {
				if (this.getSex().getKey() == d.getOne()) {
					d.setThree(true);
				}
			}
		}
		return result;
	}

	/**
	 * Joins role texts with single spaces, then cuts the result to len characters when len is
	 * positive. For example, roles "A" and "BC" give "A BC", and len 3 turns that into "A B". An
	 * empty role list returns an empty string.
	 */
	public String getRoleTypeString(int len) {
		String data = "";
		for (Pair<Integer, String> s : this.getRoleType()) {
			if (data.length() > 0) {
				data = data + " ";
			}
			data = data + s.getValue();
		}
		// 截断
		if (len > 0 && data.length() > len) {
			data = data.substring(0, len);
		}
		return data;
	}

	// compares ids by value; both null counts as equal
	protected static boolean sameKey(Integer a, Integer b){
		// For example, sameKey(2, 2) is true even for distinct Integer objects, while
		// sameKey(null, 2) and sameKey(2, null) are false.
		return a == null ? b == null : a.equals(b);
	}
	
	/**
	 * Emits one triple per option in input order, flagged when its id equals any stored role id. A
	 * duplicate stored role just sets the same flag again, and the check makes one comparison for
	 * each option and role pair.
	 */
	public List<ThreeDataStruct<Integer, String, Boolean>> createRoleTypeSelectedData(List<Pair<Integer, String>> data) {
		List<ThreeDataStruct<Integer, String, Boolean>> result = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
		for (Pair<Integer, String> i : data) {
			result.add(new ThreeDataStruct<Integer, String, Boolean>(i.getKey(), i.getValue(), false));
		}

		for (ThreeDataStruct<Integer, String, Boolean> n : result) {
			for (Pair<Integer, String> i : this.getRoleType()) {
				if (n.getOne().equals(i.getKey())) {
					n.setThree(true);
				}
			}
		}
		return result;
	}
}
