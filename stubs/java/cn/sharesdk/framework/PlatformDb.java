// Stand-in for ShareSDK (sign-in and sharing service): the signed-in account of a platform, kept in SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

	private final SharedPreferences sp;

	PlatformDb(Context context, String platformName) {
		sp = context.getSharedPreferences("ShareSDK_" + platformName, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return sp.getString("userId", null);
	}

	public String getUserName() {
		return sp.getString("userName", null);
	}

	public String getToken() {
		return sp.getString("token", null);
	}

	public String getUserIcon() {
		return sp.getString("userIcon", null);
	}

	void save(String userId, String userName, String token, String userIcon) {
		sp.edit().putString("userId", userId).putString("userName", userName).putString("token", token)
				.putString("userIcon", userIcon).commit();
	}

	void clear() {
		sp.edit().clear().commit();
	}
}
