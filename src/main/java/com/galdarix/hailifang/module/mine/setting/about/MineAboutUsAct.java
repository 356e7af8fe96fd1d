/*
 * About screen that shows the site address as a tappable link and opens the service agreement
 * screen when that text is tapped.
 */
package com.galdarix.hailifang.module.mine.setting.about;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.module.mine.setting.about.servicedeal.MineServiceDeal;
import com.lidroid.xutils.view.annotation.ViewInject;

/** 
* 关于我们页面 
*/
public class MineAboutUsAct extends BaseActivity {

	
	@ViewInject(value = R.id.webTxt)
	private TextView webTxt;
	@ViewInject(value = R.id.serviceDealTxt)
	private TextView serviceDealTxt;
	@Override
	protected int getContentViewID() {
		// 去除Title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.mine_about_us_act;
	}
	
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("关于我们");
		//创建超链接的一个字符串
		String text1="<a href='http://www.vendor-portal.example'>http://www.vendor-portal.example</a>";
		//调用fromHtml去掉html标签
		CharSequence fromHtml = Html.fromHtml(text1);
		webTxt.setText(fromHtml);
		// Without LinkMovementMethod the span would only be styled; this makes taps on it open the
		// link.
		webTxt.setMovementMethod(LinkMovementMethod.getInstance());
		
		serviceDealTxt.setOnClickListener(listener);
	}
	
	/**
	 * Only the service-agreement text is registered with this listener; any other view falls to
	 * the default branch and is ignored.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		@SuppressWarnings("deprecation")
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.serviceDealTxt:
				skip(MineServiceDeal.class, false);
				break;
			default:
				break;
			}
			 
		
		}
	};
	
}
