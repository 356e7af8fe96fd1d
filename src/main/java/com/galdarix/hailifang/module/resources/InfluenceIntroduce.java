/*
 * Screen that explains influence. It drops the window title and shows a fixed heading, and it
 * draws three injected `TextView`s with fake bold.
 */
package com.galdarix.hailifang.module.resources;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.Window;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

public class InfluenceIntroduce extends BaseActivity {

	@ViewInject(R.id.v_title)
	private TextView v_title;
	@ViewInject(R.id.influence_title)
	private TextView influence_title;
	@ViewInject(R.id.influence_effect)
	private TextView influence_effect;
	
	@Override
	protected int getContentViewID() {
		// Android only honours window feature requests made before the content view is set, so
		// this call happens while the layout id is being supplied.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.influence_introduce_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("影响力说明");
		// Fake bold makes the paint stroke the text thicker without switching to a bold typeface.
		TextPaint tp = v_title.getPaint(); 
		tp.setFakeBoldText(true); 
		
		TextPaint tp1 = influence_title.getPaint(); 
		tp1.setFakeBoldText(true); 
		
		TextPaint tp2 = influence_effect.getPaint(); 
		tp2.setFakeBoldText(true); 
	}
	
}
