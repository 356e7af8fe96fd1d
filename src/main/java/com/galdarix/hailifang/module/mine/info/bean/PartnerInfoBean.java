/*
 * Holds a partner's profile on top of the shared base fields. It adds age range, work model, work
 * years, current state and direction, each kept as an id paired with its display text.
 * createFromHttpResult fills a bean from the server response. The create* list builders turn
 * option lists into (id, text, selected) triples for pickers, flagging the current choice.
 * createFirst and createRequest copy the bean back into an update request. Selection is matched
 * through the inherited sameKey, and the String getters return an empty string for unset fields so
 * views need no null checks.
 */
package com.galdarix.hailifang.module.mine.info.bean;

import com.galdarix.hailifang.http.model.PairData;
import com.galdarix.hailifang.http.model.partnermanager.GetPartnerInfo;
import com.galdarix.hailifang.http.request.usermanageri.GetPartnerInfoResult;
import com.galdarix.hailifang.http.request.usermanageri.UpdatePartnerInfoRequest;
import com.galdarix.hailifang.utils.Pair;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ThreeDataStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 合伙人详细信息Bean类
 */
public class PartnerInfoBean extends UserBaseInfoBean {

	/**
	 * Null until set, as are the other four pair fields; the String getters, the option builders
	 * and createRequest all check for null before reading a key.
	 */
	private Pair<Integer, String> ageRange = null;
	private Pair<Integer, String> work_model;
	private Pair<Integer, String> work_year;
	private Pair<Integer, String> currentState;
	private Pair<Integer, String> direction;

	public Pair<Integer, String> getAgeRange() {
		return ageRange;
	}

	public void setAgeRange(Pair<Integer, String> ageRange) {
		this.ageRange = ageRange;
	}

	public Pair<Integer, String> getWork_model() {
		return work_model;
	}

	public String getWorkModelString() {
		return work_model == null ? "" : work_model.getValue();
	}

	public void setWork_model(Pair<Integer, String> work_model) {
		this.work_model = work_model;
	}

	public Pair<Integer, String> getWork_year() {
		return work_year;
	}

	public String getWorkYearString() {
		return work_year == null ? "" : work_year.getValue();
	}

	public void setWork_year(Pair<Integer, String> work_year) {
		this.work_year = work_year;
	}

	public Pair<Integer, String> getCurrentState() {
		return currentState;
	}

	public String getCurrentStateString() {
		return currentState == null ? "" : currentState.getValue();
	}

	public void setCurrentState(Pair<Integer, String> currentState) {
		this.currentState = currentState;
	}

	public Pair<Integer, String> getDirection() {
		return direction;
	}

	public void setDirection(Pair<Integer, String> direction) {
		this.direction = direction;
	}

	/**
	 * Returns the direction text cut to its first len characters when len is positive: a
	 * 6-character text with len 3 gives its first 3 characters, while len 0 or below returns the
	 * whole text. An unset direction yields an empty string.
	 */
	public String getDirectionsString(int len) {
		String data = "";
		if (direction != null) {
			data = direction.getValue();
		}
		if (len > 0 && data.length() > len) {
			data = data.substring(0, len);
		}
		return data;
	}

	public String getAgeRangeString() {
		return ageRange == null ? "" : ageRange.getValue();
	}

	/**
	 * 创建一个年龄段列表
	 */
	public List<ThreeDataStruct<Integer, String, Boolean>> createAgeData(List<Pair<Integer, String>> d) {
		// Keeps the input order and emits one triple per option, flagged true where the option id
		// matches the stored age range id. For example, options 1, 2, 3 with age range 2 give
		// false, true, false. With no age range every flag is false, and an empty input gives an
		// empty result.
		List<ThreeDataStruct<Integer, String, Boolean>> result = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
		for (Pair<Integer, String> i : d) {
			boolean b = false;
			Pair<Integer, String> age = getAgeRange();
			if (age != null) {
				if (sameKey(i.getKey(), age.getKey())) {
					b = true;
				}
			}
			result.add(new ThreeDataStruct<Integer, String, Boolean>(i.getKey(), i.getValue(), b));
		}
		return result;
	}

	public List<ThreeDataStruct<Integer, String, Boolean>> creatWorkYeaType(List<Pair<Integer, String>> d) {

		List<ThreeDataStruct<Integer, String, Boolean>> result = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
		for (Pair<Integer, String> i : d) {
			boolean b = false;
			// Same matching as createAgeData, here against the stored work years; sameKey is
			// symmetric, so the argument order does not change the result.
			if ((getWork_year() != null) && sameKey(getWork_year().getKey(), i.getKey())) {
				b = true;
			}
			result.add(new ThreeDataStruct<Integer, String, Boolean>(i.getKey(), i.getValue(), b));
		}
		return result;
	}

	/**
	 * Same shape as createAgeData, but flagged against the work model.
	 */
	public List<ThreeDataStruct<Integer, String, Boolean>> createWorkModel(List<Pair<Integer, String>> d) {
		List<ThreeDataStruct<Integer, String, Boolean>> result = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
		for (Pair<Integer, String> i : d) {
			boolean b = (getWork_model() != null) && sameKey(getWork_model().getKey(), i.getKey());
			result.add(new ThreeDataStruct<Integer, String, Boolean>(i.getKey(), i.getValue(), b));
		}
		return result;
	}

	/**
	 * Builds every triple unflagged in a first pass, then marks those whose id matches the
	 * direction in a second pass; the outcome equals the single-pass builders.
	 */
	public List<ThreeDataStruct<Integer, String, Boolean>> createDictionsTypes(List<Pair<Integer, String>> d) {
		List<ThreeDataStruct<Integer, String, Boolean>> result = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
		for (Pair<Integer, String> i : d) {
			result.add(new ThreeDataStruct<Integer, String, Boolean>(i.getKey(), i.getValue(), false));
		}
		for (ThreeDataStruct<Integer, String, Boolean> i : result) {
			if (direction != null) {
				if (sameKey(direction.getKey(), i.getOne())) {
					i.setThree(true);
				}
			}
		}
		return result;
	}

	public List<ThreeDataStruct<Integer, String, Boolean>> createCondition(List<Pair<Integer, String>> data) {
		List<ThreeDataStruct<Integer, String, Boolean>> result = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
		for (Pair<Integer, String> d : data) {
			ThreeDataStruct<Integer, String, Boolean> s = new ThreeDataStruct<Integer, String, Boolean>(d.getKey(),
					d.getValue(), false);
			// Flags only the option whose id matches the current state; with no current state all
			// flags stay false.
			if (getCurrentState() != null && sameKey(getCurrentState().getKey(), d.getKey())) {
				s.setThree(true);
			}
			result.add(s);
		}
		return result;
	}

	/**
	 * Returns null, not an empty bean, when the response or its data is missing, so callers must
	 * check the result before use.
	 */
	public static PartnerInfoBean createFromHttpResult(GetPartnerInfoResult result) {
		PartnerInfoBean bean = new PartnerInfoBean();
		if (result != null && result.getData() != null) {
			GetPartnerInfo d = result.getData();
			bean.setUserId(d.getUser_id());
			bean.setEmail(d.getEmail());
			// City, work years, age range, work model and current state are each stored as a new
			// pair of the server's id and text, so these fields are non-null after a successful
			// parse even if the server sent no text.
			bean.setCity(new Pair<Integer, String>(d.getCityId(), d.getCity()));
			bean.setWork_year(new Pair<Integer, String>(d.getWork_year(), d.getWork_year_info()));
			bean.setAgeRange(new Pair<Integer, String>(d.getAge_range(), d.getAge_range_info()));
			bean.setDescription(d.getInfo());
			bean.setMuscle(d.getMuscle());
			bean.setNickname(d.getNickName());
			bean.setSex(d.getSex());
			bean.setRealname(d.getRealName());
			bean.setAvatar(d.getAvatar());
			bean.setUserType(d.getUserType());
			bean.setMobile(d.getMobile());
			bean.setWork_model(new Pair<Integer, String>(d.getWorkModelId(), d.getWorkModel()));
			bean.setCurrentState(new Pair<Integer, String>(d.getCurrentStateId(), d.getCurrentState()));
			bean.setWeibo(d.getSinaMicroblog());
			bean.setQq(d.getQq());
			bean.setWeixin(d.getWeiXin());
			bean.setCompany(d.getCompanyName());
			bean.setPosition(d.getPosition());
			// Role entries are appended to the inherited role list, with the server's key and data
			// becoming each pair's id and text.
			if (d.getPartnerRole() != null) {
				for (PairData<Integer, String> i : d.getPartnerRole()) {
					bean.getRoleType().add(new Pair<Integer, String>(i.getKey(), i.getData()));
				}
			}
			// Direction is set only when its name is non-empty. Otherwise it stays null, so
			// getDirectionsString returns an empty string and createRequest leaves the direction
			// id unset.
			if (!StringUtils.isEmpty(d.getDevDirectionName())) {
				bean.direction = new Pair<Integer, String>(d.getDevDirectionId(), d.getDevDirectionName());
			}
		} else {
			bean = null;
		}
		return bean;
	}

	/**
	 * Builds a short request carrying only chat id, avatar, real name, city id and current state
	 * id. Unlike createRequest, it reads city and current state without null checks, so both must
	 * be set before calling.
	 */
	public UpdatePartnerInfoRequest createFirst() {
		UpdatePartnerInfoRequest request = new UpdatePartnerInfoRequest();
		request.setChatId(this.getChatId());
		request.setAvatar(this.getAvatar());
		request.setRealname(this.getRealname());
		request.setCityId(this.getCity().getKey());
		request.setCurrent_state(this.getCurrentState().getKey());
		return request;
	}

	/**
	 * Copies the full profile into an update request. Each pair field contributes only its id, and
	 * pair fields that are null are left unset on the request rather than sent.
	 */
	public UpdatePartnerInfoRequest createRequest() {
		UpdatePartnerInfoRequest request = new UpdatePartnerInfoRequest();
		request.setChatId(this.getChatId());
		request.setAvatar(this.getAvatar());
		if (this.getAgeRange() != null) {
			request.setAge_range(this.getAgeRange().getKey());
		}

		if (this.getCity() != null) {
			request.setCityId(this.getCity().getKey());
		}

		if (this.getCurrentState() != null) {
			request.setCurrent_state(this.getCurrentState().getKey());
		}
		request.setDescription(this.getDescription());
		request.setEmail(this.getEmail());
		request.setNickName(this.getNickname());
		request.setRealname(this.getRealname());
		if (this.getSex() != null) {
			request.setSex(this.getSex().getKey());
		}

		request.setUserType(this.getUserType());
		if (this.getWork_model() != null) {
			request.setWork_model(this.getWork_model().getKey());
		}
		if (getWork_year() != null) {
			request.setWork_year(getWork_year().getKey());
		}
		request.setUserId(getUserId());
		request.setQq(this.getQq());
		request.setWeiXin(this.getWeixin());
		request.setSinaMicroblog(this.getWeibo());
		request.setDescription(this.getDescription());
		request.setCompanyName(this.getCompany());
		request.setPosition(this.getPosition());
		// Sends the ids of the stored roles, in list order, through the request's state list; the
		// role texts are not sent.
		for (Pair<Integer, String> i : this.getRoleType()) {
			request.getMyState().add(i.getKey());
		}
		if (direction != null) {
			request.setDevDirectionId(direction.getKey());
		}
		return request;
	}

	/**
	 * Defaults the user type to 1, which createRequest sends unless a caller or
	 * createFromHttpResult replaces it.
	 */
	public PartnerInfoBean() {
		super();
		// 创业者
		setUserType(1);

	}
}
