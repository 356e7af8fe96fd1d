/*
 * A LinearLayout that carries two extra values, a boolean flag and an int position, for the code
 * that builds and reads it; it adds no drawing or layout logic and passes all three constructor
 * forms straight to LinearLayout.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 
  * ClassName: ApprovalLinearLayout
  * @Description: 点赞容器对象
 */
public class ApprovalLinearLayout extends LinearLayout {

	/**
	 * Defaults to false until setAgreeType is called; nothing in this class reads it.
	 */
	private boolean agreeType;
	
	/**
	 * Defaults to 0 until setPosition is called, so an unset view reads the same as one set to 0.
	 */
	private int position;
	
	
	public boolean isAgreeType() {
		return agreeType;
	}

	public void setAgreeType(boolean agreeType) {
		this.agreeType = agreeType;
	}

	
	
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public ApprovalLinearLayout(Context context) {
		super(context);
	}

	public ApprovalLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ApprovalLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
}
