/*
 * Counts down on a TextView for a verification-code button: each tick disables it and shows the
 * remaining whole seconds, and on finish it re-enables it with either a fixed retry text or a
 * string resource. Optional normal and timing colors are applied only when nonzero, so the color
 * value 0 cannot be chosen.
 */
package com.galdarix.hailifang.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒数
 * 
 */
public class CountdownUtils extends CountDownTimer {

	/**
	 * 61 seconds in one-second steps, so the first tick shows 60s once the extra second is removed
	 * in onTick.
	 */
	public static final int TIME_COUNT = 61000;
	private static long everyStep = 1000;
	private TextView btn;
	private int endStrRid;// 倒计时结束显示的内容，为0时显示“再次获取验证码”，否则设置为resId对应的资源值
	private final String CODE_AGAIN_TEXT = "再次获取验证码";
	private int normalColor;
	private int timingColor;
	private String isMobile;
	private int stopResourceId;

	/**
	 * The displayed count is still divided by everyStep, so a different countDownInterval does not
	 * change the unit of the label.
	 */
	public CountdownUtils(long millisInFuture, long countDownInterval, TextView btn, int endStrRid) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		this.endStrRid = endStrRid;
	}

	public CountdownUtils(TextView btn) {
		super(TIME_COUNT, everyStep);
		this.btn = btn;
	}

	public CountdownUtils(TextView btn, int endStrRid) {
		super(TIME_COUNT, everyStep);
		this.btn = btn;
		this.endStrRid = endStrRid;
	}

	public CountdownUtils(TextView tv_varify, int normalColor, int timingColor) {
		this(tv_varify);
		this.normalColor = normalColor;
		this.timingColor = timingColor;
	}

	public void setIsMobile(String isMobile) {
		this.isMobile = isMobile;
	}

	public void setStopResourceId(int stopResourceId) {
		this.stopResourceId = stopResourceId;
	}

	@Override
	public void onFinish() {
		if (normalColor != 0)
			btn.setTextColor(normalColor);
		if (endStrRid == 0)
			btn.setText(CODE_AGAIN_TEXT);
		else
			btn.setText(endStrRid);
		btn.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (timingColor != 0)
			btn.setTextColor(timingColor);
		// Example: 60980 ms left becomes 59980, which is 59.98 steps, rounded to 60 and shown as
		// 60s; rounding absorbs small timer delays.
		millisUntilFinished = millisUntilFinished - everyStep; // 除去第一秒
		btn.setEnabled(false);
		System.out.println("millisUntilFinished  " + millisUntilFinished);
		double temp = (double) millisUntilFinished / everyStep;
		System.out.println("temp  " + temp);
		int count = (int) Math.round(temp);
		System.out.println("count  " + count);
		btn.setText(String.valueOf(count) + "s");
	}

}
