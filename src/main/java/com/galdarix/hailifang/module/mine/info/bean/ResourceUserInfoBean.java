/*
 * Holds a resource-side user's profile: the shared base fields plus a resource type, kept as an id
 * with its text, and a free-text resource description. createBeanFromHttpResult fills it from a
 * server response. createResourceType marks the current type in a list of picker options, and
 * createRequest copies the bean back into an update request.
 */
package com.galdarix.hailifang.module.mine.info.bean;

import com.galdarix.hailifang.http.model.PairData;
import com.galdarix.hailifang.http.request.usermanageri.GetResourceUserInfoResult;
import com.galdarix.hailifang.http.request.usermanageri.UpdateResourceUserInfoRequest;
import com.galdarix.hailifang.utils.Pair;
import com.galdarix.hailifang.utils.ThreeDataStruct;

import java.util.ArrayList;
import java.util.List;

public class ResourceUserInfoBean extends UserBaseInfoBean {

	/**
	 * Null until set by setResourceType or createBeanFromHttpResult; createResourceType and
	 * createRequest both check for null before reading its id.
	 */
	private Pair<Integer, String> resourceType;
	private String ResourceDescription;

	public String getResourceDescription() {
		return ResourceDescription;
	}

	public void setResourceDescription(String resourceDescription) {
		ResourceDescription = resourceDescription;
	}

	public Pair<Integer, String> getResourceType() {
		return resourceType;
	}

	public void setResourceType(Pair<Integer, String> resourceType) {
		this.resourceType = resourceType;
	}

	/**
	 * Emits one triple per option in input order, flagged true only where the option id matches
	 * the stored resource type. For example, options 1 and 2 with type 1 give true, false; with no
	 * type set every flag is false.
	 */
	public List<ThreeDataStruct<Integer, String, Boolean>> createResourceType(List<Pair<Integer, String>> data) {
		List<ThreeDataStruct<Integer, String, Boolean>> result = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
		for (Pair<Integer, String> d : data) {
			ThreeDataStruct<Integer, String, Boolean> s = new ThreeDataStruct<Integer, String, Boolean>(d.getKey(),
					d.getValue(), false);
			if (resourceType != null && sameKey(resourceType.getKey(), d.getKey())) {
				s.setThree(true);
			}
			result.add(s);
		}
		return result;
	}

	public UpdateResourceUserInfoRequest createRequest() {
		UpdateResourceUserInfoRequest request = new UpdateResourceUserInfoRequest();
		request.setChatId(this.getChatId());
		request.setAvatar(this.getAvatar());
		if (this.getCity() != null) {
			request.setCityId(this.getCity().getKey());
		}

		request.setDescription(this.getDescription());
		request.setEmail(this.getEmail());
		request.setNickName(this.getNickname());
		request.setRealname(this.getRealname());
		if (this.getSex() != null) {
			request.setSex(this.getSex().getKey());
		}
		// The user type is always sent as 3 here, whatever value getUserType holds.
		request.setUserType(3);
		request.setUserId(this.getUserId());
		if (getResourceType() != null) {
			request.setResourceType(getResourceType().getKey());
		}
		request.setResourceDescription(this.getResourceDescription());
		request.setQq(this.getQq());
		request.setWeiXin(this.getWeixin());
		request.setSinaMicroblog(this.getWeibo());
		request.setDescription(this.getDescription());

		// The stored verify image goes out as the request's ID-card picture, mirroring how
		// createBeanFromHttpResult fills it from getIdCardPic.
		request.setIdcardPic(this.getVerifyImage());
		request.setCompanyName(this.getCompany());
		request.setPosition(this.getPosition());
		for (Pair<Integer, String> i : this.getRoleType()) {
			request.getMyState().add(i.getKey());
		}

		return request;
	}

	/**
	 * Returns null when the response or its data is missing. Compared with the partner bean, it
	 * also copies the verify image and the resource fields but has no direction or work fields.
	 */
	public static ResourceUserInfoBean createBeanFromHttpResult(GetResourceUserInfoResult r) {
		ResourceUserInfoBean bean = new ResourceUserInfoBean();

		if (r != null && r.getData() != null) {
			GetResourceUserInfoResult.GetResourceUserInfo d = r.getData();
			bean.setUserId(d.getId());
			bean.setEmail(d.getEmail());
			bean.setCity(new Pair<Integer, String>(d.getCityId(), d.getCity()));
			bean.setDescription(d.getInfo());
			bean.setMuscle(d.getMuscle());
			bean.setNickname(d.getNickName());
			bean.setSex(d.getSex());
			bean.setRealname(d.getRealName());
			bean.setAvatar(d.getAvatar());
			bean.setUserType(d.getUserType());
			bean.setMobile(d.getMobile());
			bean.setWeibo(d.getSinaMicroblog());
			bean.setQq(d.getQq());
			bean.setWeixin(d.getWeiXin());
			bean.setCompany(d.getCompanyName());
			bean.setPosition(d.getPosition());
			if (d.getPartnerRole() != null) {
				for (PairData<Integer, String> i : d.getPartnerRole()) {
					bean.getRoleType().add(new Pair<Integer, String>(i.getKey(), i.getData()));
				}
			}
			bean.setVerifyImage(d.getIdCardPic());
			bean.setResourceType(new Pair<Integer, String>(d.getResource_type(), d.getResourceTypeInfo()));
			bean.setResourceDescription(d.getResource_description());
		} else {
			bean = null;
		}
		return bean;
	}

	/**
	 * Defaults the user type to 3; createBeanFromHttpResult replaces it with the server's value.
	 */
	public ResourceUserInfoBean() {
		super();
		// 资源方
		setUserType(3);
	}

}
