/*
 * Builds and fires the navigation to a person's detail screen. The constructor picks the target
 * activity from `personType` and attaches the bean under `PERSON_DETAIL_BEAN`. `executeSkip` then
 * either starts it or, when no intent was built, shows a toast saying the user cannot be viewed.
 */
package com.galdarix.hailifang.module.resources;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galdarix.hailifang.module.resources.personinfo.ResInvestorDetailAct;
import com.galdarix.hailifang.module.resources.personinfo.ResPartenerDetailAct;
import com.galdarix.hailifang.module.resources.personinfo.ResResourceDetailAct;
import com.galdarix.hailifang.utils.LogUtils;
import com.galdarix.hailifang.utils.ToastUtil;

/**
 * 获取人详细信息，跳转类
 */
public class PersonDetailIntent {
	
	/**
	 * This is the extra key under which the receiving detail activities find the
	 * `PersonDetailBean`.
	 */
	public static final String PERSON_DETAIL_BEAN = "PersonDetailBean";
	private Intent intent;
	private Context context;
	
	public PersonDetailIntent(Context context,PersonDetailBean personDetailBean){
		this.context = context;
		// A null bean leaves `intent` null, which sends `executeSkip` to its toast branch.
		if(personDetailBean!=null) {
			int personType = personDetailBean.getPersonType();
			switch (personType) {
			// Types 0 and 1 both open the partner detail screen.
			case 0:
				intent = new Intent(context, ResPartenerDetailAct.class);
				intent.putExtra(PERSON_DETAIL_BEAN, personDetailBean);
				break;
			case 1:
				intent = new Intent(context, ResPartenerDetailAct.class);
				intent.putExtra(PERSON_DETAIL_BEAN, personDetailBean);
				break;
			case 2:
				intent = new Intent(context, ResInvestorDetailAct.class);
				intent.putExtra(PERSON_DETAIL_BEAN, personDetailBean);
				break;
			case 3:
				intent = new Intent(context, ResResourceDetailAct.class);
				intent.putExtra(PERSON_DETAIL_BEAN, personDetailBean);
				break;
			// Any other type only logs, leaving `intent` null.
			default:
				LogUtils.e("PersonDetailIntent", "userType 只能为1 2 3  personType " + personType);
				break;
		}
	  }
	}
	
	/**
	 * When `isCloseSelf` is true, `context` must be an `Activity`, otherwise the cast throws
	 * `ClassCastException`.
	 */
	public void executeSkip(boolean isCloseSelf) {
		if (intent != null) {
			context.startActivity(intent);
			if (isCloseSelf) {
				((Activity) context).finish();
			}
		} else {
			ToastUtil.showShort(context,
					"该用户信息暂时无法查看");
		}
	}
}
