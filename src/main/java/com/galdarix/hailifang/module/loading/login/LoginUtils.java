/*
 * Static input checks for the login and registration forms. Each check reads an EditText and trims
 * the text. If the input fails, it shows a long toast naming the first problem and returns false;
 * otherwise it returns true. Password checks compare only against minPwdLength.
 */
package com.galdarix.hailifang.module.loading.login;

import android.content.Context;
import android.widget.EditText;

import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;

/**
 * @ClassName: LoginUtils
 * @Description: 登录工具类
 */
public class LoginUtils {

	/** 密码长度 */
	private static int minPwdLength = 6;
	private static int maxPwdLength = 20;

	/** 是为合法手机号码? */
	public static boolean isMobile(EditText mobileInput, Context CTX) {
		boolean result = false;
		String mobile = mobileInput.getText().toString().trim();
		if (StringUtils.isEmpty(mobile)) {
			ToastUtil.showLong(CTX, "手机号码不能为空,请输入手机号码!");
		} else if (StringUtils.isMobileNum(mobile)) {
			result = true;
		} else {
			ToastUtil.showLong(CTX, "手机号码错误,请输入正确的手机号码!");
		}
		return result;
	}

	/** 密码是否符合规范? */
	public static boolean isPwd(EditText pwdInput, Context CTX) {
		boolean result = false;
		String pwd = pwdInput.getText().toString().trim();
		if (StringUtils.isEmpty(pwd)) {
			ToastUtil.showLong(CTX, "请输入密码！");
		} else if (pwd.length() < minPwdLength) {
			ToastUtil.showLong(CTX, "密码长度至少" + minPwdLength + "位!");
		} else {
			result = true;
		}
		return result;
	}
	
	/** 两次密码是否输入正确?(不能小于6位) */
	public static boolean isPwd(EditText pwdInput, EditText againInput,
			Context CTX) {
		boolean result = false;
		String pwd = pwdInput.getText().toString().trim();
		String again = againInput.getText().toString().trim();
		if (StringUtils.isEmpty(pwd)) {
			ToastUtil.showLong(CTX, "请输入密码!");
		} else if (pwd.length() < minPwdLength) {
			ToastUtil.showLong(CTX, "密码长度为" + minPwdLength + "-" + maxPwdLength
					+ "位!");
		} else if (pwd.equals(again) || pwd == again) {
			result = true;
		} else {
			ToastUtil.showLong(CTX, "两次密码输入不一致");
		}
		return result;
	}

	/** 验证码是否为空 */
	public static boolean isCode(EditText codeInput, Context CTX) {
		boolean result = false;
		String code = codeInput.getText().toString().trim();
		if (StringUtils.isEmpty(code)) {
			ToastUtil.showLong(CTX, "请输入验证码!");
		} else {
			result = true;
		}
		return result;
	}
}
