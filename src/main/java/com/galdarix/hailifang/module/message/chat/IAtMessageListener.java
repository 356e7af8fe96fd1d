/*
 * Callback for sending an @-mention message to the given user.
 */
package com.galdarix.hailifang.module.message.chat;

import com.galdarix.hailifang.bean.CommonUserBean;

public interface IAtMessageListener
{
	void sendAtMessage(CommonUserBean userBean);
}
