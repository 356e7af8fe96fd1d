package com.galdarix.hailifang.http.request.usermanageri.comment;

import com.belritia.httprequest.RequestBase;

/**
 * Posts a comment on the person targetId; friend tells whether the two are friends.
 */
public class CommnetUserRequest extends RequestBase {
	private int targetId;
	private boolean friend;
	private String content;

	public CommnetUserRequest() {
		setCommand("USERMANAGERI_COMMENTUSER");
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
