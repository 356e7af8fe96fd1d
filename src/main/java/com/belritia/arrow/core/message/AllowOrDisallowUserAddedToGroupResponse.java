/*
 * An invitation reply with the same one-int result body, built under the user-added response
 * command id.
 */
package com.belritia.arrow.core.message;

public class AllowOrDisallowUserAddedToGroupResponse extends AllowOrDisallowInvitedToGroupResponse {

	public AllowOrDisallowUserAddedToGroupResponse() {
		super(CommandDefine.ALLOW_OR_DISALLOW_USER_ADDED_TO_GROUP_RESPONSE);
	}

}
