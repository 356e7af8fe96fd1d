/*
 * Has the same fields and wire layout as the invitation request but is sent under the user-added
 * command id. createResponse returns the user-added reply, typed as its parent, carrying this
 * request's sequence id.
 */
package com.belritia.arrow.core.message;

public class AllowOrDisallowUserAddedToGroupRequest extends AllowOrDisallowInvitedToGroupRequest implements TargetProvider
{

	public AllowOrDisallowUserAddedToGroupRequest() {
		super(CommandDefine.ALLOW_OR_DISALLOW_USER_ADDED_TO_GROUP_REQUEST);
	}

	@Override
	public AllowOrDisallowInvitedToGroupResponse createResponse() {
		AllowOrDisallowUserAddedToGroupResponse r =new  AllowOrDisallowUserAddedToGroupResponse();
		r.setSequenceId(getSequeceId());
		return r;
	}

}
