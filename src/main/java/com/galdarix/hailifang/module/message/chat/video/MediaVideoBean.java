/*
 * Serializable holder for one video's path, play time and size text, passed to VideoPlayer under
 * the "videoList" extra and rebuilt by getMediaVideoBean.
 */
package com.galdarix.hailifang.module.message.chat.video;

import java.io.Serializable;

public class MediaVideoBean implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String fileAbsPath;	//路径
	
	/**
	 * VideoPlayer reads this as "minutes:seconds", for example "2:05".
	 */
	private String fileTime; // 视频播放的时间
	
	private String fileLength; // 文件的长度
	
	public String getFileAbsPath() {
		return fileAbsPath;
	}
	public void setFileAbsPath(String fileAbsPath) {
		this.fileAbsPath = fileAbsPath;
	}
	public String getFileTime() {
		return fileTime;
	}
	public void setFileTime(String fileTime) {
		this.fileTime = fileTime;
	}
	public String getFileLength() {
		return fileLength;
	}
	public void setFileLength(String fileLength) {
		this.fileLength = fileLength;
	}
	
}
