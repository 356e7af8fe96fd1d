package com.galdarix.hailifang.module.version;

import java.io.Serializable;

/**
 * The version service's (fir.im "apps/latest") answer. Passed to UpdateVersionService as an extra.
 */
public class VersionBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 版本名, e.g. "1.0"; compared with the installed versionName
	 */
	private String versionShort;
	/**
	 * 安装包下载地址
	 */
	private String installUrl;

	public String getVersionShort() {
		return versionShort;
	}

	public String getInstallUrl() {
		return installUrl;
	}
}
