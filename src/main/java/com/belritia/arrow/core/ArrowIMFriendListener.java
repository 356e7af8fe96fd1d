/*
 * Declares callbacks for friend-relationship messages: incoming add-friend requests and responses,
 * delete-friend requests, and the results of both add-friend steps, each receiving its message
 * object.
 */
package com.belritia.arrow.core;

import com.belritia.arrow.core.message.AddFriendsRequest;
import com.belritia.arrow.core.message.AddFriendsResponse;
import com.belritia.arrow.core.message.DeleteFriendsRequest;
import com.belritia.arrow.core.message.ResultOfAddFriendsRequest;
import com.belritia.arrow.core.message.ResultOfAddFriendsResponse;

/**
 * 与好友关系相关的监听
 */
public interface ArrowIMFriendListener {

	void onAddFriendsRequest(AddFriendsRequest addFriendsRequest);

	void onAddFriendsResponse(AddFriendsResponse addFriendsResponse);

	void onDeleteFriendRequest(DeleteFriendsRequest deleteFriendsRequest);

	void onResultOfAddFriendsRequest(ResultOfAddFriendsRequest resultOfAddFriendsRequest);

	void onResultOfAddFriendsResponse(ResultOfAddFriendsResponse resultOfAddFriendsResponse);

}
