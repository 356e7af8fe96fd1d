/*
 * Persists IM server settings and the current user's profile through SharePrefUtil, using one
 * preference key per value and the Context given at construction. Getters pass a default: null for
 * the two interface URLs, 0 for the app id, user id and port, and an empty string for the rest.
 * The password is stored as Base64 text of DES3-ECB ciphertext, keyed by the MD5 digest of a fixed
 * string, so it must be written with setUserPassword and read with getUserPassword. Per-group
 * shield flags use composite keys built from a group id and a user id.
 */
package com.belritia.arrow.core.httprequest;

import android.content.Context;
import android.util.Base64;

import com.belritia.arrow.utils.SharePrefUtil;
import com.belritia.arrow.utils.StringUtil;
import com.belritia.arrow.utils.encrypt.Des3Coder;
import com.belritia.arrow.utils.encrypt.MD5Util;

import java.io.UnsupportedEncodingException;

/**
 * IM网络参数配置
 *
 */
public class ArrowIMConfig {

	private Context context;
	public ArrowIMConfig(Context context){
		this.context = context;
	}
	/**
	 * 获取http接口地址
	 * @return
	 */
	public String getImInterfaceUrl(){
		// Returns null rather than an empty string when no URL has been saved.
		return SharePrefUtil.getString(context, "ImInterfaceUrl", null);
	}
	
	/**
	 * 设置http接口地址
	 * @param url
	 */
	public void setImInterfaceUrl(String url){
		SharePrefUtil.saveString(context, "ImInterfaceUrl", url);
	}
	
	/**
	 * 获取组处理http接口地址
	 * @return
	 */
	public String getGroupInterfaceUrl(){
		return SharePrefUtil.getString(context, "GroupInterfaceUrl", null);
	}
	
	/**
	 * 设置组处理http接口地址
	 * @param url
	 */
	public void setGroupInterfaceUrl(String url){
		SharePrefUtil.saveString(context, "GroupInterfaceUrl", url);
	}
	
	/**
	 * 获取appId
	 * @return
	 */
	public int getAppId(){
		// The default is 0, so an app id of 0 looks the same as one that was never set.
		return SharePrefUtil.getInt(context, "APP_ID", 0);
	}
	
	/**
	 * 设置appId
	 * @param appId
	 */
	public void setAppId(int appId){
		SharePrefUtil.saveInt(context, "APP_ID",appId);
	}
	
	/**
	 * 获取用户帐号id
	 * @return
	 */
	public int getUserId(){
		// The key "UserId" is the same string as ArrowDefine.USERID.
		return SharePrefUtil.getInt(context, "UserId", 0);
	}
	
	/**
	 * 设置用户Id
	 * @param userId
	 */
	public void setUserId(int userId){
		SharePrefUtil.saveInt(context, "UserId", userId);
	}

	/**
	 * 获取用户名称
	 * @return
	 */
	public String getUserName() {
		return SharePrefUtil.getString(context, "UserName", "");
	}

	/**
	 * 设置用户名称
	 * @param userName
	 */
	public void setUserName(String userName) {
		SharePrefUtil.saveString(context, "UserName", userName);
	}

	/**
	 * 获取用户登录名
	 * @return
	 */
	public String getLoginName() {
		return SharePrefUtil.getString(context, "LoginName", "");
	}

	/**
	 * 设置用户登录名
	 * @param userName
	 */
	public void setLoginName(String userName) {
		SharePrefUtil.saveString(context, "LoginName", userName);
	}

	/**
	 * 获取用户头像
	 * @return
	 */
	public String getUserIcon() {
		return SharePrefUtil.getString(context, "UserIcon", "");
	}

	/**
	 * 设置用户头像
	 * @param userIcon
	 */
	public void setUserIcon(String userIcon) {
		SharePrefUtil.saveString(context, "UserIcon", userIcon);
	}

	/**
	 * 获取用户密码
	 * @return
	 */
	public String getUserPassword(){
		// An absent key gives an empty string, the same result as a failed decrypt below, so
		// callers cannot tell the two apart.
		String password = SharePrefUtil.getString(context, "UserPassword", null);
		if(password == null){
			return "";
		}
		// This reverses setUserPassword: it Base64-decodes the text, decrypts it with DES3-ECB
		// using the same MD5-derived key, then reads the bytes as UTF-8. The decode sits outside
		// the try block, so stored text that is not valid Base64 throws out of this method.
		byte[] bpasswd = Base64.decode(password, Base64.DEFAULT);
		try {
			return new String(Des3Coder.des3DecodeECB(MD5Util.GetMD5Code("des3-key-placeholder"), bpasswd), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public void setLoginInfo(String loginInfo) {
		SharePrefUtil.saveString(context, "Arrow_Im_Service_Login_Info", loginInfo);
	}

	public String getLoginInfo() {
		return SharePrefUtil.getString(context, "Arrow_Im_Service_Login_Info", "");
	}

	/**
	 * 登录成功之后推送信息
	 * @param notifyInfo
	 */
	public void setNotifyInfo(String notifyInfo) {
		SharePrefUtil.saveString(context, "Arrow_Im_Service_Notify_Info", notifyInfo);
	}

	/**
	 * 获取登录成功之后推送信息
	 * @return
	 */
	public String getNotifyInfo() {
		return SharePrefUtil.getString(context, "Arrow_Im_Service_Notify_Info", "");
	}

	/**
	 * 设置用户密码
	 * @param userPassword
	 */
	public void setUserPassword(String userPassword){
		// Input that StringUtil.isEmpty accepts is saved as it is, without encryption. Any other
		// value is UTF-8 encoded, encrypted and Base64 encoded before saving.
		if (StringUtil.isEmpty(userPassword)) {
			SharePrefUtil.saveString(context, "UserPassword",userPassword);
		} else {
			try {
				String password = Base64.encodeToString(Des3Coder.des3EncodeECB(MD5Util.GetMD5Code("des3-key-placeholder"), userPassword.getBytes("UTF-8")), Base64.DEFAULT);
				SharePrefUtil.saveString(context, "UserPassword",password);
			} catch (Exception e) {
				// If encryption fails, the exception is only logged and the save is never reached,
				// so the previously stored password stays in place.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取上传地址
	 * @return
	 */
	public String getUploadUrl(){
		return SharePrefUtil.getString(context, "UploadUrl", "");
	}
	
	/**
	 * 设置上传地址
	 * @param upLoadUrl
	 */
	public void setUploadUrl(String upLoadUrl){
		SharePrefUtil.saveString(context, "UploadUrl", upLoadUrl);
	}
	
	/**
	 * 获取下载地址
	 * @return
	 */
	public String getDownLoadUrl(){
		return SharePrefUtil.getString(context, "ResourceUrl", "");
	}
	
	/**
	 * 设置下载地址
	 * @param downLoad
	 */
	public void setDownLoadUrl(String downLoad){
		SharePrefUtil.saveString(context, "ResourceUrl", downLoad);
	}

	/**
	 * 设置IM服务器host
	 * @param ip
	 */
	public void setIMServerHost(String ip){
		SharePrefUtil.saveString(context, "imserver_ip", ip);
	}

	/**
	 * 获取IM服务器host
	 * @return
	 */
	public String getIMServerHost(){
		return SharePrefUtil.getString(context, "imserver_ip","");
	}

	/**
	 * 设置IM服务器socket port
	 * @param port
	 */
	public void setIMServerPort(int port){
		SharePrefUtil.saveInt(context, "imserver_port", port);
	}

	/**
	 * 获取IM服务器socket port
	 */
	public int getIMServerPort(){
		// Returns 0 when no port has been saved.
		return SharePrefUtil.getInt(context, "imserver_port", 0);
	}

	/**
	 * 获取IM登陆成功的token
	 * @return
	 */
	public String getToken(){
		return SharePrefUtil.getString(context, "arror_im_login_token", "");
	}

	/**
	 * 设置IM登陆成功的token
	 * @param token
	 */
	public void setToken(String token){
		SharePrefUtil.saveString(context, "arror_im_login_token", token);
	}

	/**
	 * Shield keys are groupId + this prefix + userId; for example, group 12 and user 7 give the
	 * key "12-groupId-7".
	 */
	private String groupShieldPrefix = "-groupId-";
	public String getGroupShield(int userId,int groupId){
		String key = groupId + groupShieldPrefix + userId;
		return SharePrefUtil.getString(context, key, "");
	}

	/**
	 * isShield is stored as given. getGroupShield returns an empty string until this has been
	 * called for the same user and group pair.
	 */
	public void setGroupShield(int userId,int groupId,String isShield){
		String key = groupId + groupShieldPrefix + userId;
		SharePrefUtil.saveString(context, key, isShield);
	}

	public void removeGroupShield(int userId,int groupId){
		// The key is built exactly as in getGroupShield and setGroupShield, so only this user's
		// flag for this group is removed.
		String key = groupId + groupShieldPrefix + userId;
		SharePrefUtil.remove(key);
	}
}
