/*
 * Holds an investor's profile on top of the shared user fields, with investment directions, stages
 * and one money level kept as (id, label) pairs. createBeanFromHttpResult copies a
 * GetInvestorInfosResult into a new bean. The create* methods turn a list of offered options into
 * (id, label, selected) rows by matching ids against these fields. createRequest flattens the bean
 * back to ids in an UpdateInvertorInfoRequest. The two string helpers join the labels for display.
 */
package com.galdarix.hailifang.module.mine.info.bean;

import com.galdarix.hailifang.http.model.PairData;
import com.galdarix.hailifang.http.request.investormanageri.GetInvestorInfosResult;
import com.galdarix.hailifang.http.request.usermanageri.UpdateInvertorInfoRequest;
import com.galdarix.hailifang.utils.Pair;
import com.galdarix.hailifang.utils.ThreeDataStruct;

import java.util.ArrayList;
import java.util.List;

public class InvestorInfoBean extends UserBaseInfoBean{
	/**
	 * The lists start empty rather than null, so the add calls in createBeanFromHttpResult and the
	 * loops below work on a fresh bean; the setters replace the list reference itself.
	 */
	private List<Pair<Integer, String>> inv_directions = new ArrayList<Pair<Integer, String>>();
	private List<Pair<Integer, String>> inv_stages = new ArrayList<Pair<Integer, String>>();
	/**
	 * Null means no level is chosen; getVCMoneyLeve, createInvestMoneyLevel and createRequest all
	 * check for it.
	 */
	private Pair<Integer, String> vc_level = null;
	
	public InvestorInfoBean() {
		super();
		// Type 2 marks an investor; createRequest also forces 2 whatever the field holds.
		setUserType(2);
	}
	
	public List<Pair<Integer, String>> getInv_directions() {
		return inv_directions;
	}
	public void setInv_directions(List<Pair<Integer, String>> inv_directions) {
		this.inv_directions = inv_directions;
	}
	public List<Pair<Integer, String>> getInv_stages() {
		return inv_stages;
	}
	public void setInv_stages(List<Pair<Integer, String>> inv_stages) {
		this.inv_stages = inv_stages;
	}
	public Pair<Integer, String> getVc_level() {
		return vc_level;
	}
	public void setVc_level(Pair<Integer, String> vc_level) {
		this.vc_level = vc_level;
	}
	
	/**
	 * Joins direction labels with single spaces, then cuts the result to at most length
	 * characters; for labels "AI" and "Health", length 5 gives "AI He". length must not be
	 * negative, since substring would then throw even on empty text.
	 */
	public String getDirectionsString(int length){
		String d = "";
		for(Pair<Integer, String> s : getInv_directions()){
			if(d.length() > 0)	d += " ";
			d += s.getValue();
		}
		
		if(d.length() > length){
			d = d.substring(0, length);
		}
		
		return d;
	}
	
	public String getVCMoneyLeve(){
		// Returns an empty string, not null, when no level is set.
		return getVc_level() == null ? "" : getVc_level().getValue();
	}
	
	/**
	 * Same joining and cutting as getDirectionsString, applied to the stage labels.
	 */
	public String getVCStagesString(int length){
		String d = "";
		for(Pair<Integer, String> s : getInv_stages()){
			if(d.length() > 0)	d += " ";
			d += s.getValue();
		}
		
		if(d.length() > length){
			d = d.substring(0, length);
		}
		
		return d;
	}
	/**
	 * Builds (id, label, selected) rows from d. A row is selected when its id matches any entry of
	 * inv_directions.
	 */
	public List<ThreeDataStruct<Integer, String, Boolean>> createInvestDirections(List<Pair<Integer, String>> d){
		ArrayList<ThreeDataStruct<Integer, String, Boolean>> result = new ArrayList<ThreeDataStruct<Integer,String,Boolean>>();
		for(Pair<Integer, String> i : d){
			ThreeDataStruct<Integer, String, Boolean> s = 
					new ThreeDataStruct<Integer, String, Boolean>(i.getKey(), i.getValue(), false);
			// Stops at the first matching id, since one match is enough to mark the row selected.
			for(Pair<Integer, String> f : inv_directions){
				if(sameKey(f.getKey(), i.getKey())){
					s.setThree(true);
					break;
				}
			}
			result.add(s);
		}
		return result;
	}
	
	/**
	 * Gives the same rows as createInvestDirections, but builds every row first and then marks
	 * matches in a second pass without stopping early.
	 */
	public List<ThreeDataStruct<Integer, String, Boolean>> createDictionsTypes(List<Pair<Integer, String>> d){
		ArrayList<ThreeDataStruct<Integer, String, Boolean>> result = new ArrayList<ThreeDataStruct<Integer,String,Boolean>>();
		for(Pair<Integer, String> i : d){
			result.add(new ThreeDataStruct<Integer, String, Boolean>(i.getKey(), i.getValue(), false));
		}
		
		for(ThreeDataStruct<Integer, String, Boolean> i : result){
			for(Pair<Integer, String> s : inv_directions){
				if(sameKey(s.getKey(), i.getOne())){
					i.setThree(true);
				}
			}
		}
		
		return result;
	}
	
	public List<ThreeDataStruct<Integer, String, Boolean>> createInvestStage(List<Pair<Integer, String>> d){
		ArrayList<ThreeDataStruct<Integer, String, Boolean>> result = new ArrayList<ThreeDataStruct<Integer,String,Boolean>>();
		for(Pair<Integer, String> i : d){
			ThreeDataStruct<Integer, String, Boolean> s = 
					new ThreeDataStruct<Integer, String, Boolean>(i.getKey(), i.getValue(), false);
			// Stage rows are matched against inv_stages; the loop does not break, so duplicate ids
			// only set the flag again.
			for(Pair<Integer, String> l : inv_stages){
				if(sameKey(l.getKey(), i.getKey())){
					s.setThree(true);
				}
			}
			result.add(s);
		}
		
		return result;
	}
	
	
	/**
	 * Only rows whose id matches the single vc_level are selected; with no level set, every row
	 * stays unselected.
	 */
	public List<ThreeDataStruct<Integer, String, Boolean>> createInvestMoneyLevel(List<Pair<Integer, String>> d){
		ArrayList<ThreeDataStruct<Integer, String, Boolean>> result = new ArrayList<ThreeDataStruct<Integer,String,Boolean>>();
		for(Pair<Integer, String> i : d){
			ThreeDataStruct<Integer, String, Boolean> s = 
					new ThreeDataStruct<Integer, String, Boolean>(i.getKey(), i.getValue(), false);
			if(vc_level != null && sameKey(vc_level.getKey(), i.getKey())){
				s.setThree(true);
			}
			result.add(s);
		}
		
		return result;
	}
	
	public UpdateInvertorInfoRequest createRequest(){
		UpdateInvertorInfoRequest request = new UpdateInvertorInfoRequest();
		request.setChatId(getChatId());
		request.setAvatar(getAvatar());
		// City and sex are copied only when set, so a bean without them leaves those request
		// fields as the request built them.
		if(getCity() != null)	request.setCityId(getCity().getKey());
		request.setDescription(getDescription());
		request.setEmail(getEmail());
		request.setNickName(getNickname());
		request.setRealname(getRealname());
		if(getSex() != null) request.setSex(getSex().getKey());
		request.setUserType(getUserType());
		request.setUserId(getUserId());
		
		// Only ids go into the request: direction ids fill lingyu, stage ids fill inv_jieduan and
		// role-type ids fill myState.
		for(Pair<Integer, String> direction : getInv_directions()){
			request.getLingyu().add(direction.getKey());
		}
		
		for(Pair<Integer, String> stage : getInv_stages()){
			request.getInv_jieduan().add(stage.getKey());
		}
		
		if(getVc_level() != null){
			request.setInv_num(getVc_level().getKey());
		}
		for(Pair<Integer, String> i : getRoleType()){
			request.getMyState().add(i.getKey());
		}
		
		request.setQq(getQq());
		request.setWeiXin(getWeixin());
		request.setSinaMicroblog(getWeibo());
		request.setDescription(getDescription());
		request.setIdcardPic(getVerifyImage());
		request.setCompanyName(getCompany());
		request.setPosition(getPosition());
		request.setUserType(2);
		return request;
	}
	
	public static InvestorInfoBean createBeanFromHttpResult(GetInvestorInfosResult r){
		InvestorInfoBean bean = new InvestorInfoBean();
		// Returns null when the result or its data is null; the bean made above is then dropped.
		if(r == null || r.getData() == null)	{
			return null;
		}else{
			GetInvestorInfosResult.GetInvestorInfos d = r.getData();
			bean.setUserId(d.getUser_id());
			bean.setEmail(d.getEmail());
			// The city pair is built from the result's id and name whether or not they are filled.
			bean.setCity(new Pair<Integer, String>(d.getCityId(), d.getCity()));
			bean.setCompany(d.getCompanyName());
			bean.setPosition(d.getPosition());
			bean.setDescription(d.getInfo());
			bean.setMuscle(d.getMuscle());
			bean.setNickname(d.getNickName());
			bean.setSex(d.getSex());
			bean.setRealname(d.getRealName());
			bean.setAvatar(d.getAvatar());
			bean.setUserType(d.getUserType());
			bean.setMobile(d.getMobile());
			// Null lists in the result are skipped, leaving the bean's lists empty.
			if(d.getPartnerRole() != null){
				for(PairData<Integer, String> i : d.getPartnerRole()){
					bean.getRoleType().add(new Pair<Integer, String>(i.getKey(), i.getData()));
				}
			}
			
			bean.setWeibo(d.getSinaMicroblog());
			bean.setQq(d.getQq());
			bean.setWeixin(d.getWeiXin());
			
			if(d.getDirection_type() != null){
				for(GetInvestorInfosResult.GetInvestorInfos.DirectionType i : d.getDirection_type()){
					bean.getInv_directions().add(new Pair<Integer, String>(i.getDirectionId(), i.getDirectionType()));
				}
			}
			
			if(d.getVcStageInfo() != null){
				for(GetInvestorInfosResult.GetInvestorInfos.VcStageInfo i : d.getVcStageInfo()){
					bean.getInv_stages().add(new Pair<Integer, String>(i.getVcStageId(), i.getVcStage()));
				}
			}
			// vc_level is always set here, so after loading it is non-null even if the result
			// carries no level.
			bean.setVc_level(new Pair<Integer, String>(d.getVcLevelId(), d.getHaiVcLevelName()));
			bean.setVerifyImage(d.getIdCardPic());
			bean.setInfo(d.getInfo());
		}
		
		return bean;
	}
}
