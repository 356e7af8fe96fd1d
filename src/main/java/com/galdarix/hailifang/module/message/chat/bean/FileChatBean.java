/*
 * Holds a file or video message whose content string packs a location, a size and a display name,
 * separated by "###". The IsFromChatInfo flag records which fill path ran. It is set before
 * setContent because setContent reads it to decide whether the first part is a local path or a
 * URL.
 */
package com.galdarix.hailifang.module.message.chat.bean;

import android.content.Context;

import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.message.ArrowMessage;
import com.galdarix.hailifang.utils.StringUtils;

public class FileChatBean extends BaseChatBean {

	private String fileUrl;
	private String fileName;
	private String fileLength;
	private String fileAbsolutePath;
	private long fileLongLength;
	
	/**
	 * It stays false until fromChatInfo sets it, so a direct setContent call uses whichever path
	 * ran last.
	 */
	private boolean IsFromChatInfo = false;
	
	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String receiveFileUrl) {
		this.fileUrl = receiveFileUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String receiveFileLength) {
		this.fileName = receiveFileLength;
	}

	public String getFileLength() {
		return fileLength;
	}

	public void setFileLength(String sendFileLength) {
		this.fileLength = sendFileLength;
	}

	public String getFileAbsolutePath() {
		return fileAbsolutePath;
	}

	public void setFileAbsolutePath(String fileAbsolutePath) {
		this.fileAbsolutePath = fileAbsolutePath;
	}

	public long getFileLongLength() {
		return fileLongLength;
	}

	public void setFileLongLength(long fileLongLength) {
		this.fileLongLength = fileLongLength;
	}

	@Override
	public boolean fromArrowRequest(Context mContext, ArrowMessage arrowRequest, String content) {
		boolean bol = super.initBaseProperties(mContext, arrowRequest);
		if (bol) {
			this.IsFromChatInfo = false;
			return setContent(content);
		}
		return false;
	}

	@Override
	public boolean setContent(String content) {
		// For example, "/sd/a.pdf###1536.7###a.pdf" sets the location from "/sd/a.pdf", the size
		// to 1536 after truncation, and the name to "a.pdf". Input with fewer than three parts
		// returns false and changes nothing.
		String[] strs = content.split("###");
		if(strs.length >= 3)
		{
			// Only a stored message that we sent ourselves keeps a local absolute path. Every
			// other case treats the first part as a download URL.
			if(IsFromChatInfo && !isComing())
			{
				this.setFileAbsolutePath(strs[0]);
			}
			else
			{
				this.setFileUrl(strs[0]);
			}
			
			double len = 0 ;
			
			try {
				len = Double.parseDouble(strs[1]);
			}catch(Exception e)
			{
				e.printStackTrace();
				System.out.println("文件长度转化成double错误");
			}
			
			// A size that fails to parse stays 0, and so does a size that is not positive. In both
			// cases the size fields keep their old values, yet the method still returns true.
			if(len > 0)
			{
				long longLen = (long) len;
				this.setFileLongLength(longLen);
				this.setFileLength(StringUtils.getFormatSize(longLen));
			}
			this.setFileName(strs[2]);
			return true;
			
		}
		return false;
	}

	@Override
	public boolean fromChatInfo(Context context, ChatInfo chatInfo, String content) {
		boolean bol = super.initBaseProperties(context, chatInfo);
		if (bol) {
			this.IsFromChatInfo = true;
			return setContent(content);
		}
		return false;
	}
	
	
}
