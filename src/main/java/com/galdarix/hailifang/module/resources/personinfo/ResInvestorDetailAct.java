/*
 * Investor profile screen: after the base setup it sends one investor-info request for the person
 * in the PersonDetailBean and fills the page from the reply. A code of 1 shows the shared profile
 * fields through setContentDisplay, then relabels the base layout's extra rows for direction and
 * amount through specificElement; any reply or failure dismisses the progress dialog.
 */
package com.galdarix.hailifang.module.resources.personinfo;

import android.os.Bundle;
import android.view.View;

import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.investormanageri.GetInvestorInfoRequest;
import com.galdarix.hailifang.http.request.investormanageri.GetInvestorInfosResult;
import com.galdarix.hailifang.http.request.investormanageri.GetInvestorInfosResult.GetInvestorInfos;
import com.galdarix.hailifang.http.request.investormanageri.GetInvestorInfosResult.GetInvestorInfos.DirectionType;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

/**
 * 投资人界面详情
 */
public class ResInvestorDetailAct extends ResPersonDetailBaseActivity{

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
		//初始化接口信息
		GetInvestorInfoRequest request=new GetInvestorInfoRequest();
		PersonDetailBean bean=getPersonDetailBean();
		// Without a PersonDetailBean no request is sent.
		if(bean!=null){
			request.setChatId(chatId);
			request.setVisitorUserId(bean.getPersonUserId());
			request.setVisitorChatId(bean.getPersonChatId());
			getInvestor(request);
		}
	}
	
	private void getInvestor(GetInvestorInfoRequest request){
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, GetInvestorInfosResult.class, new HttpListener<GetInvestorInfosResult>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(GetInvestorInfosResult obj) {
				if (obj.getCode() == 1) {
					GetInvestorInfos data = obj.getData();
					ResInvestorBean infos = ResInvestorBean
							.createFromServer(data);
					// createFromServer does not copy directions or level name, so this second bean
					// carries just those two for specificElement.
					ResInvestorBean invBean = new ResInvestorBean();
					invBean.setDirection_type(data.getDirection_type());
					invBean.setHaiVcLevelName(data.getHaiVcLevelName());
					setContentDisplay(infos);
					specificElement(invBean);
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
	private void specificElement(ResInvestorBean resbean){
		
		// Relabels and shows rows from the base layout for investor use.
		fieldTxt.setText("投资领域:");
		moneyTxt.setText("投资额度:");
		organStatusTxt.setText("投资人");
		fieldTxt.setVisibility(View.VISIBLE);
		moneyTxt.setVisibility(View.VISIBLE);
		organStatusTxt.setVisibility(View.VISIBLE);
		identyStatusTxt.setVisibility(View.VISIBLE);
		
		List<DirectionType> direction_type = resbean.getDirection_type();
		String tempString="";
		// Directions A, B and C build "A,B,C," and the last character is cut to give "A,B,C"; a
		// null or empty list sets empty text.
		if(direction_type!=null&&direction_type.size()>0){
			for(DirectionType directionType:direction_type){
				tempString+=directionType.getDirectionType()+",";
			}
			String investorTxt = tempString.substring(0, tempString.length() - 1);
			investFieldTxt.setText(investorTxt);
		}else{
			investFieldTxt.setText(tempString);
		}
		investMoneyTxt.setText(resbean.getHaiVcLevelName());
	}
}
