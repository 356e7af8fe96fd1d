/*
 * Screen for writing a verification message under an input field, with a one-item text menu
 * retitled to the confirm label. Choosing that item closes the person-info screen through
 * ActManager and then passes the event on to the base handling.
 */
package com.galdarix.hailifang.module.message.friend;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.module.message.friend.info.PersonInfoAct;

public class SendVerfiMsgAct extends BaseActivity{

	protected EditText editText;
	private Menu menu;
	
	@Override
	protected int getContentViewID() {
		return R.layout.f_sendverifymsg_act;
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		editText = (EditText) findViewById(R.id.input);
		super.setActionTitle("验证信息");
	}
	
	@Override
	protected void setListener() {
		super.setListener();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.common_text_menu, menu);
		// Keeps the menu so setRightMenuTitle can retitle it. Before this assignment menu is null,
		// and any setRightMenuTitle call does nothing.
		this.menu = menu;
		setRightMenuTitle("确定");
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.common_text:
			// Only PersonInfoAct is finished here; this activity itself is not, and the event
			// still reaches super below.
			ActManager.finishActivity(PersonInfoAct.class);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Renames only the first menu item, and only once the menu exists and has a visible item;
	 * otherwise the call is silently ignored.
	 */
	public void setRightMenuTitle(String str){
		if(menu!=null&&menu.hasVisibleItems()){
		menu.getItem(0).setTitle(str);};
	}
	
}
