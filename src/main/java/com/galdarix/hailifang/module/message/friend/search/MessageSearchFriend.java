/*
 * Screen that only supplies its layout id to BaseActivity and adds no behaviour of its own.
 */
package com.galdarix.hailifang.module.message.friend.search;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;

public class MessageSearchFriend extends BaseActivity {

	@Override
	protected int getContentViewID() {
		return R.layout.message_search_friend_act;
	}

}
