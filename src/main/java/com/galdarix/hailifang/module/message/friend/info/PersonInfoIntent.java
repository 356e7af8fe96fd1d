/*
 * Wraps an Intent that carries a PersonInfoBean under PERSON_INFO_BEAN, the key PersonInfoAct
 * reads back.
 */
package com.galdarix.hailifang.module.message.friend.info;

import android.content.Context;
import android.content.Intent;

public class PersonInfoIntent {
	public static final String PERSON_INFO_BEAN="PersonDetailBean";
	
	private Intent intent;
	
	/**
	 * A null bean leaves intent null, so getIntent returns null unless setIntent is used.
	 */
	public PersonInfoIntent(Context context,Class<?> className,PersonInfoBean personInfoBean){
		if(personInfoBean!=null){
			intent = new Intent(context, className);
			intent.putExtra(PERSON_INFO_BEAN, personInfoBean);
		}
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	
	
}
