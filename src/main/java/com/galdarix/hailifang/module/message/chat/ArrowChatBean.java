/*
 * Carries the parameters for opening a chat screen: target id, name and icon, whether the chat is
 * one-to-one, an optional default text and a session id. It is Serializable so it can travel as an
 * Intent extra, as ArrowChatIntent does under its bean key.
 */
package com.galdarix.hailifang.module.message.chat;

import java.io.Serializable;

/**
 * 
 * <p>Title:ArrowChatBean</p>
 * <p>Description: 跳转到聊天界面的参数</p>
 */
public class ArrowChatBean implements Serializable
{

	private static final long	serialVersionUID	= 1L;

	public static final String  SESSION_ID = "session_id";
	
	/**聊天的背景颜色*/
	public static final String CHAT_BG = "chat_bg";
	
	/**聊天的类型*/
	public static final String CHAT_TYPE = "chat_type";
	
	/**
	 * 会话或者组群id
	 */
	private int					targetId;

	/**
	 * 会话或者组群名称
	 */
	private String				targetName;

	/**
	 * 头像
	 */
	private String				targetIcon;
	
	/**
	 * 是否是点对点
	 */
	private Boolean 			isSingle;
	/**
	 * 默认内容
	 */
	private String				defaultContent;
	
	/**
	 * 会话ID
	 */
	private String sessionId;

	/**
	 * The one-to-one flag is set here or by setIsSingle; the other fields start as 0 or null until
	 * their setters run.
	 */
	public ArrowChatBean(boolean isSingle)
	{
		this.isSingle = isSingle;
	}
	public int getTargetId()
	{
		return targetId;
	}

	public String getDefaultContent()
	{
		return defaultContent;
	}

	public void setDefaultContent(String defaultContent)
	{
		this.defaultContent = defaultContent;
	}

	public void setTargetId(int targetId)
	{
		this.targetId = targetId;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetIcon()
	{
		return targetIcon;
	}

	public void setTargetIcon(String targetIcon)
	{
		this.targetIcon = targetIcon;
	}

	public Boolean getIsSingle()
	{
		return isSingle;
	}

	public void setIsSingle(Boolean isSingle)
	{
		this.isSingle = isSingle;
	}
	public String getSessionId()
	{
		return sessionId;
	}
	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}
}
