/*
 * Callbacks for group events, with one method per kind of incoming group message. They cover group
 * info replies, requests and replies about being invited or added to a group, member additions and
 * deletions, group deletion, and notices that group info changed. Each method receives the parsed
 * message object for its event.
 */
package com.belritia.arrow.core;

import com.belritia.arrow.core.message.AddGroupMemberRequest;
import com.belritia.arrow.core.message.AllowOrDisallowInvitedToGroupRequest;
import com.belritia.arrow.core.message.AllowOrDisallowInvitedToGroupResponse;
import com.belritia.arrow.core.message.AllowOrDisallowUserAddedToGroupRequest;
import com.belritia.arrow.core.message.AllowOrDisallowUserAddedToGroupResponse;
import com.belritia.arrow.core.message.DeleteGroupMemberRequest;
import com.belritia.arrow.core.message.DeleteGroupRequest;
import com.belritia.arrow.core.message.GetGroupInfoResponse;
import com.belritia.arrow.core.message.ModifyGroupInfoRequest;

/**
 * Implementations must provide all nine callbacks, because the interface declares no default
 * methods.
 */
public interface ArrowIMGroupListener {
	/**
	 * 请求获得群信息返回
	 * @param content 群信息
	 */
	public void onGetGroupInfoResponse(GetGroupInfoResponse content);

	/**
	 * 允许或不允许被拉入某群请求/结果
	 * @param content
	 */
	public void onAllowOrDisallowInvitedToGroupRequest(AllowOrDisallowInvitedToGroupRequest content);

	/**
	 * 允许或不允许被拉入某群返回
	 * @param content
	 */
	public void onAllowOrDisallowInvitedToGroupResponse(AllowOrDisallowInvitedToGroupResponse content);

	/**
	 * 拉人进群 请求
	 * @param content
	 */
	public void onAddGroupMembersRequest(AddGroupMemberRequest content);

	/**
	 * 允许或不允许被拉入某群请求/结果
	 * @param content
	 */
	public void onAllowOrDisallowUserAddedToGroupRequest(AllowOrDisallowUserAddedToGroupRequest content);

	/**
	 * 允许或不允许被拉入某群返回
	 * @param content
	 */
	public void onAllowOrDisallowUserAddedToGroupResponse(AllowOrDisallowUserAddedToGroupResponse content);

	/**
	 * 群信息修改通知所有群成员,包括被修改者
	 * @param content 群成员信息修改通知
	 */
	public void onModifyGroupInfoNotifyAllGroupMembers(ModifyGroupInfoRequest content);

	/**
	 * 删除群成员
	 * @param content
	 */
	public void onDeleteGroupMemberRequest(DeleteGroupMemberRequest content);

	/**
	 * 删除群
	 * @param content
	 */
	public void onDeleteGroupRequest(DeleteGroupRequest content);
}
