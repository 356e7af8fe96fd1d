/*
 * Hosts MessageFriendFrag in a shared frame layout, under a top bar whose right button opens the
 * search screen in ADD_FRIEND mode. Other screens drive it through refreshDataWithParams: the key
 * "隐藏topBar" with a Boolean hides or shows the top bar. Any activity result shows the bar again.
 */
package com.galdarix.hailifang.module.message.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.module.message.friend.search.SearchAct;
import com.galdarix.hailifang.module.message.friend.search.SearchBean;
import com.galdarix.hailifang.module.message.friend.search.SearchIntent;

/**
 * 我的好友模块/添加好友模块
 * 
 */
public class MessageMyFriendAct extends BaseActivity implements IRefreshDataWithParamsListener{
		
	@Override
	protected int getContentViewID() {
		// A window feature can only be requested before the content is set, so the request is
		// placed in the hook that supplies the layout id.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.common_frame_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		setActionTitle("我的好友");
		topBar.setRightBackground(R.drawable.actionbar_add_icon);
		// The fragment is added only on first creation; after a recreation the fragment manager
		// restores it, and adding it again would create a second copy.
		if(null == savedInstanceState){
			MessageFriendFrag frag = new MessageFriendFrag();
			addFragment(R.id.main_common_frame, frag);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every returned result, including one from the search screen, makes the top bar visible
		// again; the codes are not checked.
		setTopBar(false);
	}
	
	public void setTopBar(boolean hide){
		if(hide){
			topBar.setVisibility(View.GONE);
		}else{
			topBar.setVisibility(View.VISIBLE);
		}
	}
	
	//根据参数隐藏或显示导航栏
	@Override
	public void refreshDataWithParams(Object... param){
		// param[0] is a key string and param[1] must be a Boolean, or the cast fails.
		Object obj = param[0];
		Boolean isHide =(Boolean) param[1];
		String type = obj.toString();
		if(type.equals("隐藏topBar")){
			setTopBar(isHide);
		}else if(type.equals("隐藏添加好友")){
		}
	}
	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		// The add button opens the search screen in ADD_FRIEND mode.
		SearchBean bean = new SearchBean(SearchBean.SearchType.ADD_FRIEND);
		SearchIntent searchIntent = new SearchIntent(CTX, SearchAct.class, bean);
		startActivity(searchIntent.getIntent());
	} 
}
