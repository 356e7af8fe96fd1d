// Stand-in for ShareSDK (sign-in and sharing service): a platform such as Wechat or QQ. showUser signs in a local
// stand-in account ("<Name>-standin", kept in PlatformDb) and share answers with the shared parameters; both answer
// the PlatformActionListener's onComplete from a worker thread, as the service does.
package cn.sharesdk.framework;

import java.util.HashMap;

import android.content.Context;

public class Platform {

	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	public Platform(Context context, String name) {
		this.name = name;
		this.db = new PlatformDb(context, name);
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.getUserId() != null;
	}

	public void removeAccount() {
		db.clear();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Accepted for the callers; the stand-in has no client app to hand sign-in to. */
	public void SSOSetting(boolean disable) {
	}

	public void showUser(String account) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				db.save(name + "-standin", name, "", "");
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", db.getUserId());
				res.put("nickname", db.getUserName());
				if (listener != null) {
					listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
				}
			}
		}, "sharesdk-standin").start();
	}

	public void share(final ShareParams params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>(params.map));
				}
			}
		}, "sharesdk-standin").start();
	}

	public static class ShareParams {

		final HashMap<String, Object> map = new HashMap<String, Object>();

		public void setTitle(String title) {
			map.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			map.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			map.put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			map.put("imageUrl", imageUrl);
		}

		public void setUrl(String url) {
			map.put("url", url);
		}

		public void setSite(String site) {
			map.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			map.put("siteUrl", siteUrl);
		}

		public void setShareType(int shareType) {
			map.put("shareType", shareType);
		}
	}
}
