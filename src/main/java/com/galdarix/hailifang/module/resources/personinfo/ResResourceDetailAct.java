/*
 * Shows a resource provider's detail page on top of the shared person-detail activity. initView
 * builds a request from the stored chat id and the visited person's user and chat ids, then
 * getResourceInfo posts it. On a success code, setContentDisplay shows the shared fields and
 * specificElement shows the resource-specific ones; the progress dialog is dismissed after each
 * response, success or failure.
 */
package com.galdarix.hailifang.module.resources.personinfo;

import android.os.Bundle;
import android.view.View;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.usermanageri.GetResourceUserInfoResult;
import com.galdarix.hailifang.http.request.usermanageri.GetResourceUserRequest;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.lidroid.xutils.exception.HttpException;

public class ResResourceDetailAct extends ResPersonDetailBaseActivity {

	protected void setContentDisplay(ResPersonDetailInfos data) {
		super.setContentDisplay(data);
	};

	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		GetResourceUserRequest request = new GetResourceUserRequest();
		PersonDetailBean bean = getPersonDetailBean();
		// Without a person bean no request is sent, so the page shows only what the base activity
		// sets up.
		if (null != bean) {
			AppConfig appConfig = new AppConfig();
			request.setChatId(appConfig.getChatId(CTX));
			request.setVisitorUserId(bean.getPersonUserId());
			request.setVisitorChatId(bean.getPersonChatId());
			getResourceInfo(request);
		}
	};

	/**
	 * Relabels the inherited views with resource captions and shows the resource type text and
	 * description in them.
	 */
	private void specificElement(ResResourceBean bean) {
		fieldTxt.setText("资源类型:");
		organStatusTxt.setText("资源方");
		moneyTxt.setText("资源简介:");
		fieldTxt.setVisibility(View.VISIBLE);
		moneyTxt.setVisibility(View.VISIBLE);
		organStatusTxt.setVisibility(View.VISIBLE);
		identyStatusTxt.setVisibility(View.VISIBLE);
		investFieldTxt.setText(bean.getResourceTypeInfo());
		investMoneyTxt.setText(bean.getResource_description());
	};

	private void getResourceInfo(GetResourceUserRequest request) {
		HttpProcessor.execute(CTX, "http://service.example:8007/Interface", request,
				GetResourceUserInfoResult.class,
				new HttpListener<GetResourceUserInfoResult>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(GetResourceUserInfoResult bean) {
						// Code 1 marks success; any other code leaves the page unchanged apart
						// from closing the dialog.
						if (bean.getCode() == 1) {
							GetResourceUserInfoResult.GetResourceUserInfo data = bean.getData();
							ResResourceBean createFromServer = ResResourceBean.createFromServer(data);
							// createFromServer copies only the shared fields, so the
							// resource-specific ones are copied into this second bean for
							// specificElement.
							ResResourceBean resBean = new ResResourceBean();
							resBean.setId(data.getId());
							resBean.setPartnerRole(data.getPartnerRole());
							resBean.setResource_description(data.getResource_description());
							resBean.setResource_type(data.getResource_type());
							resBean.setResourceTypeInfo(data.getResourceTypeInfo());
							setContentDisplay(createFromServer);
							specificElement(resBean);
						}
						dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgressDialog();						
					}
				});
	};
}
