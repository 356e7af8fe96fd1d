/*
 * Resource hub fragment. Six rows open separate listing screens, and a request on start fills each
 * row's count. The top-right "申请入驻" button opens a chat with the secretary account, prefilled with
 * a default message. `getTypeList` shows a progress dialog, posts `GetResTypeListRequest`, and
 * hands each returned entry to `setCount`. `setCount` writes "(n)" into the `TextView` matching
 * its `typeId`.
 */
package com.galdarix.hailifang.module.resources;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.arrow.core.buf.SessionManager;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseFragment;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.resources.ResTypeListBean;
import com.galdarix.hailifang.http.request.resources.GetResTypeListRequest;
import com.galdarix.hailifang.http.request.resources.GetResTypeListResult;
import com.galdarix.hailifang.module.message.chat.ArrowChatBean;
import com.galdarix.hailifang.module.message.chat.ArrowChatIntent;
import com.galdarix.hailifang.module.message.chat.MessageChatAct;
import com.galdarix.hailifang.module.resources.active.ResAttendActiveAct;
import com.galdarix.hailifang.module.resources.channel.ResFindChannelAct;
import com.galdarix.hailifang.module.resources.organ.ResInvestOrganAct;
import com.galdarix.hailifang.module.resources.park.ResFindParkAct;
import com.galdarix.hailifang.module.resources.partner.ResFindPartnerAct;
import com.galdarix.hailifang.module.resources.supply.ResFindSupplyAct;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ResourceFrag extends BaseFragment {
	
	/**
	 * The six clickable rows all share `listener`, which dispatches on view id.
	 */
	@ViewInject(R.id.findPartnerRela)
	private RelativeLayout findPartnerRela;
	
	@ViewInject(R.id.findInvestRela)
	private RelativeLayout findInvestRela;
	
	@ViewInject(R.id.findChannelRela)
	private RelativeLayout findChannelRela;
	
	@ViewInject(R.id.findSupplyRela)
	private RelativeLayout findSupplyRela;
	
	@ViewInject(R.id.findParkRela)
	private RelativeLayout findParkRela;
	
	@ViewInject(R.id.attendActiveRela)
	private RelativeLayout attendActiveRela;
	
	/**
	 * These count labels are filled by `setCount`, which maps `typeId` 1 to 6 onto these six views
	 * in declaration order.
	 */
	@ViewInject(R.id.parternTxt)
	private TextView parternTxt;
	
	@ViewInject(R.id.investTxt)
	private TextView investTxt;
	
	@ViewInject(R.id.channelTxt)
	private TextView channelTxt;
	
	@ViewInject(R.id.replyTxt)
	private TextView replyTxt;
	
	@ViewInject(R.id.parkTxt)
	private TextView parkTxt;
	
	@ViewInject(R.id.actionTxt)
	private TextView actionTxt;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentViewID() {
		// The left top-bar button is hidden, and `onLeftClick` is left empty to match.
		this.setShowTopLeft(false);
		return R.layout.resource_act;
	}
	
	@Override
	public void onLeftClick(View v) {
	}
	
	@Override
	protected void initView(View view) {
		showActionBar(true);
		setActionTitle("资源");
		topBar.setRightText("申请入驻");
		
		findPartnerRela.setOnClickListener(listener);
		findInvestRela.setOnClickListener(listener);
		findChannelRela.setOnClickListener(listener);
		findSupplyRela.setOnClickListener(listener);
		findParkRela.setOnClickListener(listener);
		attendActiveRela.setOnClickListener(listener);
		
		// The counts are fetched each time the view is initialised.
		getTypeList();

		
	}
	@Override
	protected Context initContext() {
		return getActivity();
	}

	@Override
	protected boolean isInvalidateView() {
		return false;
	}
	
	/**
	 * 获取各项的数量
	 */
	private void getTypeList(){
		// Each outcome dismisses this dialog: an empty list, a non-1 code, success and failure.
		showProgressDialog();
		final GetResTypeListRequest r = new GetResTypeListRequest();
		HttpProcessor.execute(CTX, "http://work.app.example:8007/Interface",
				r, GetResTypeListResult.class,
				new HttpListener<GetResTypeListResult>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(GetResTypeListResult bean) {
						// Only a code of 1 with a non-empty `datas` list updates the counts.
						// Anything else shows a data error toast and leaves the labels unchanged.
						if(bean.getCode()==1){
							if(bean.getDatas()==null||bean.getDatas().size()==0){
								ToastUtil.showLong(CTX, "数据返回异常！");
								dismissProgressDialog();
								return;
							}
							for(ResTypeListBean i: bean.getDatas()){
								setCount(i);
							}
						}else{
							ToastUtil.showLong(CTX, "数据返回异常！");
							dismissProgressDialog();
							return;
						}
						dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						// A network failure only closes the dialog, without any message.
						dismissProgressDialog();
					}
					

				});
	}
	
	private void setCount(ResTypeListBean bean){
		
		// Example: `typeId` 3 with `count` 12 sets `channelTxt` to "(12)". Ids outside 1 to 6 are
		// ignored.
		switch(bean.getTypeId()){
		case 1:
			parternTxt.setText("("+bean.getCount()+")");
			break;
		case 2:
			investTxt.setText("("+bean.getCount()+")");
			break;
		case 3:
			channelTxt.setText("("+bean.getCount()+")");
			break;
		case 4:
			replyTxt.setText("("+bean.getCount()+")");
			break;
		case 5:
			parkTxt.setText("("+bean.getCount()+")");
			break;
		case 6:
			actionTxt.setText("("+bean.getCount()+")");
			break;
		}
	}

	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			
			case R.id.findPartnerRela:  //找合作伙伴
				// Every row opens its screen with `false`, so this fragment's activity stays open.
				skip(ResFindPartnerAct.class, false);
				break;
			case R.id.findInvestRela:   //投资机构
				skip(ResInvestOrganAct.class, false);
				break;
			case R.id.findChannelRela:  //找渠道
				skip(ResFindChannelAct.class, false);
				break;
			case R.id.findSupplyRela:  //找供应
				skip(ResFindSupplyAct.class, false);
				break;
			case R.id.findParkRela:    //企业园区
				skip(ResFindParkAct.class, false);
				break;
			case R.id.attendActiveRela: //参加活动
				skip(ResAttendActiveAct.class, false);
				break;
			
			}
		}
	};
	@Override
	public void onRightClick(View v) {
		// 申请入驻：私信小秘书
		List<Integer> id = new ArrayList<>();
		id.add(GlobalConfig.SecretaryId);
		
		// The session id is derived from the inherited `chatId` and the secretary id, so the chat
		// opens in the same conversation each time.
		String chatSessionId = SessionManager.instance().getChatSessionId(chatId, GlobalConfig.SecretaryId, false);
		
		ArrowChatBean bean = new ArrowChatBean(true);
		String t = "您好小秘书，我是资源方，想入驻到海立方平台!";
		bean.setDefaultContent(t);
		bean.setTargetId(GlobalConfig.SecretaryId);
		bean.setTargetName("海立方小秘书");
		bean.setTargetIcon("http://img1.app.example/tmp/2015-07/ln0767u3afpf.jpg");
		bean.setSessionId(chatSessionId);
		// The bean fixes the secretary as target name and icon, and sets the default message text,
		// before the chat intent is built.
		ArrowChatIntent chatIntent = new ArrowChatIntent(CTX, MessageChatAct.class, bean);
		
		startActivity(chatIntent.getIntent());
		
		// The chat screen is started before the base class handles the click.
		super.onRightClick(v);
	}
}
