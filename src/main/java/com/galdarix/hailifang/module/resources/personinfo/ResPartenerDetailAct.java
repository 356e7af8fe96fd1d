/*
 * Partner profile screen that picks one of two lookups by the incoming person type. Type 0 sends a
 * user-info request and shows a SpecialPersonData built from the reply; any other type sends a
 * partner-info request, shows the shared fields and then fills the work-model and current-state
 * rows through specificElement. Each reply or failure dismisses the progress dialog.
 */
package com.galdarix.hailifang.module.resources.personinfo;

import android.os.Bundle;
import android.view.View;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.partnermanager.GetPartnerInfo;
import com.galdarix.hailifang.http.model.usermanager.GetSpecialInfo;
import com.galdarix.hailifang.http.request.usermanageri.GetPartnerInfoRequest;
import com.galdarix.hailifang.http.request.usermanageri.GetPartnerInfoResult;
import com.galdarix.hailifang.http.request.usermanageri.GetUserInfoRequest;
import com.galdarix.hailifang.http.request.usermanageri.GetUserInfoResult;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.lidroid.xutils.exception.HttpException;

/**
 * 普通创业者界面详情
 */
public class ResPartenerDetailAct extends ResPersonDetailBaseActivity{

	/**
	 * 加载个人中心数据实现
	 */
	@Override
	protected void setContentDisplay(ResPersonDetailInfos s) {
		super.setContentDisplay(s);
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		//普通创业者接口
		GetPartnerInfoRequest partnerRequest=new GetPartnerInfoRequest();
		//特殊创业者借口
		GetUserInfoRequest userRequest=new GetUserInfoRequest();
		// Kept in a field because the user-info callback reads the person's chat id from it later.
		spebean = getPersonDetailBean();
		if(spebean!=null){	
			// The partner request is filled whichever branch runs, though only the non-zero branch
			// sends it.
			partnerRequest.setChatId(new AppConfig().getChatId(CTX));
			partnerRequest.setVisitorUserId(spebean.getPersonUserId());
			partnerRequest.setVisitorChatId(spebean.getPersonChatId());
			
			// A bean with personType 0 goes to the user-info lookup; types such as 1 or 2 go to
			// the partner lookup.
			if(spebean.getPersonType()==0){
				userRequest.setChatId(new AppConfig().getChatId(CTX));
				userRequest.setVisitorUserId(spebean.getPersonUserId());
				userRequest.setVisitorChatId(spebean.getPersonChatId());
				getSpecialPartner(userRequest);
			}else{
				getPartner(partnerRequest);
			}
		}
	}
	
	/**
	 * Set in initView before either request is sent, and a request goes out only when it is
	 * non-null, so the user-info callback can read it.
	 */
	private PersonDetailBean spebean;
	
	private void getPartner(GetPartnerInfoRequest request){
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, GetPartnerInfoResult.class, new HttpListener<GetPartnerInfoResult>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(GetPartnerInfoResult obj) {
				GetPartnerInfoResult result=obj;
				if (result.getCode() == 1) {
					GetPartnerInfo data = result.getData();
					ResPartnerBean partnerInfo=ResPartnerBean.createFromServer(data);
					// A separate bean holds just the user id, work model and current state that
					// specificElement reads.
					ResPartnerBean parBean = new ResPartnerBean();
					parBean.setUser_id(data.getUser_id());
					parBean.setWorkModel(data.getWorkModel());
					parBean.setCurrentState(data.getCurrentState());
					setContentDisplay(partnerInfo);
					specificElement(parBean);
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgressDialog();
			}
		});
	}
	
	private void getSpecialPartner(GetUserInfoRequest request){
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, GetUserInfoResult.class, new HttpListener<GetUserInfoResult>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(GetUserInfoResult obj) {
				GetUserInfoResult result=obj;
				if (result.getCode() == 1) {
					GetSpecialInfo data = result.getData();
					SpecialPersonData specialInfo = SpecialPersonData.createFromServer(data);
					// Replaces the chat id in the built data with the one from the incoming
					// PersonDetailBean.
					specialInfo.setFchatId(spebean.getPersonChatId());
					// specificElement is not called on this path, so the extra rows keep whatever
					// state the base layout gives them.
					setContentDisplay(specialInfo);
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgressDialog();
			}
		});
	}
	
	/**
	 * 设置个人信息特殊数据
	 * 
	 * @param resbean
	 */
	private void specificElement(ResPartnerBean resbean){
		
		fieldTxt.setText("创业心态:");
		moneyTxt.setText("目前状态:");
		organStatusTxt.setText("创业者");
		fieldTxt.setVisibility(View.VISIBLE);
		moneyTxt.setVisibility(View.VISIBLE);
		organStatusTxt.setVisibility(View.VISIBLE);
		identyStatusTxt.setVisibility(View.VISIBLE);
		
		// The money row shows the current state and the field row the work model, matching the
		// labels set above.
		investMoneyTxt.setText(resbean.getCurrentState());
		investFieldTxt.setText(resbean.getWorkModel());
	}

}
