package com.galdarix.hailifang.module.message.chat;

import android.content.Context;
import android.content.Intent;

/**
 * 
 * <p>
 * Title:ArrowChatIntent
 * </p>
 * <p>
 * Description: 跳转到会话界面的Intent定义
 * </p>
 */
public class ArrowChatIntent
{

	public static final String	ARROW_CHAT_BEAN	= "arrow_chat_bean";

	private Intent				intent;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            当前指向的Activity
	 * @param className
	 *            要跳转到的Activity
	 * @param arrowChatBean
	 *            带的bean
	 */
	public ArrowChatIntent(Context context, Class<?> className, ArrowChatBean arrowChatBean)
	{
		// With a null bean the intent stays null, so getIntent returns null. Callers must supply a
		// bean.
		if (arrowChatBean == null)
		{
			return;
		}

		intent = new Intent(context, className);
		// The chat activity reads the bean back under ARROW_CHAT_BEAN.
		intent.putExtra(ARROW_CHAT_BEAN, arrowChatBean);
	}

	public Intent getIntent()
	{
		return intent;
	}

	public void setIntent(Intent intent)
	{
		this.intent = intent;
	}

}
