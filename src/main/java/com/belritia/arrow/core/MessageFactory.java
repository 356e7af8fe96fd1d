/*
 * Keeps a fixed table from command id to message class, and builds messages from raw frames.
 * createFromBytes reads the id from the frame, finds the class, creates it through its no-argument
 * constructor, then lets the new object parse the header and the body. Any step that fails gives
 * null, so callers have one failure value to check. JSONMessageFactory uses the same table through
 * getMessageClass, so a class must be registered here to be rebuilt from either bytes or JSON.
 */
package com.belritia.arrow.core;

import com.belritia.arrow.core.message.AddFriendsRequest;
import com.belritia.arrow.core.message.AddFriendsResponse;
import com.belritia.arrow.core.message.AddGroupMemberRequest;
import com.belritia.arrow.core.message.AddGroupMemberResponse;
import com.belritia.arrow.core.message.AddGroupRequest;
import com.belritia.arrow.core.message.AddGroupResponse;
import com.belritia.arrow.core.message.AllowOrDisallowInvitedToGroupRequest;
import com.belritia.arrow.core.message.AllowOrDisallowInvitedToGroupResponse;
import com.belritia.arrow.core.message.AllowOrDisallowUserAddedToGroupRequest;
import com.belritia.arrow.core.message.AllowOrDisallowUserAddedToGroupResponse;
import com.belritia.arrow.core.message.ArrowMessage;
import com.belritia.arrow.core.message.CommandDefine;
import com.belritia.arrow.core.message.CustomMessageRequest;
import com.belritia.arrow.core.message.CustomMessageResponse;
import com.belritia.arrow.core.message.DeleteFriendsRequest;
import com.belritia.arrow.core.message.DeleteGroupMemberRequest;
import com.belritia.arrow.core.message.DeleteGroupMemberResponse;
import com.belritia.arrow.core.message.DeleteGroupRequest;
import com.belritia.arrow.core.message.DeleteGroupResponse;
import com.belritia.arrow.core.message.DeviceLoginRequest;
import com.belritia.arrow.core.message.EnrollRequest;
import com.belritia.arrow.core.message.EnrollResponse;
import com.belritia.arrow.core.message.ErrorMessageRequest;
import com.belritia.arrow.core.message.ErrorMessageResponse;
import com.belritia.arrow.core.message.FirstLoginRequest;
import com.belritia.arrow.core.message.FirstLoginResponse;
import com.belritia.arrow.core.message.GetGroupInfoRequest;
import com.belritia.arrow.core.message.GetGroupInfoResponse;
import com.belritia.arrow.core.message.GetUserInfoRequest;
import com.belritia.arrow.core.message.GetUserInfoResponse;
import com.belritia.arrow.core.message.KeepAliveRequest;
import com.belritia.arrow.core.message.KeepAliveResponse;
import com.belritia.arrow.core.message.ModifyGroupInfoRequest;
import com.belritia.arrow.core.message.ModifyGroupInfoResponse;
import com.belritia.arrow.core.message.ModifyPWDRequest;
import com.belritia.arrow.core.message.ModifyPWDResponse;
import com.belritia.arrow.core.message.OtherMessageRequest;
import com.belritia.arrow.core.message.OtherMessageResponse;
import com.belritia.arrow.core.message.QueryMessageRequest;
import com.belritia.arrow.core.message.QueryMessageResponse;
import com.belritia.arrow.core.message.ResultOfAddFriendsRequest;
import com.belritia.arrow.core.message.ResultOfAddFriendsResponse;
import com.belritia.arrow.core.message.SecondLoginRequest;
import com.belritia.arrow.core.message.SecondLoginResponse;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageResponse;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.belritia.arrow.core.message.SendMessageResponse;
import com.belritia.arrow.core.message.SendStatusReportRequest;
import com.belritia.arrow.core.message.SendStatusReportResponse;
import com.belritia.arrow.core.message.ServerErrorMessage;
import com.belritia.arrow.core.message.ServerLoginRequest;
import com.belritia.arrow.core.message.SynchronizeGroupMemberRequest;
import com.belritia.arrow.core.message.SynchronizeGroupMemberResponse;
import com.belritia.arrow.core.message.TerminateRequest;
import com.belritia.arrow.core.message.TerminateResponse;
import com.belritia.arrow.core.message.UnknownMessage;
import com.belritia.arrow.core.message.usermanger.LogoutRequest;
import com.belritia.arrow.core.message.usermanger.LogoutResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a message from a whole frame (length, sequence, command, body): the command id at bytes
 * 8..11 picks the class, then processHeader and fromBytes fill it.
 */
public class MessageFactory {

	/**
	 * Command id to message class, each id as the class's own constructor passes it.
	 */
	private static final Map<Integer, Class<? extends ArrowMessage>> classes = new HashMap<Integer, Class<? extends ArrowMessage>>();
	static {
		// Each put keys a class by its CommandDefine id. If two constants had the same value, the
		// later put would silently replace the earlier class, because HashMap keeps one value per
		// key.
		classes.put(CommandDefine.FIRST_LOGIN_REQUEST, FirstLoginRequest.class);
		classes.put(CommandDefine.FIRST_LOGIN_RESPONSE, FirstLoginResponse.class);
		classes.put(CommandDefine.SECOND_LOGIN_REQUEST, SecondLoginRequest.class);
		classes.put(CommandDefine.SECOND_LOGIN_RESPONSE, SecondLoginResponse.class);
		classes.put(CommandDefine.SEND_MESSAGE_REQUEST, SendMessageRequest.class);
		classes.put(CommandDefine.SEND_MESSAGE_RESPONSE, SendMessageResponse.class);
		classes.put(CommandDefine.SEND_GROUP_MESSAGE_REQUEST, SendGroupMessageRequest.class);
		classes.put(CommandDefine.SEND_GROUP_MESSAGE_RESPONSE, SendGroupMessageResponse.class);
		classes.put(CommandDefine.QUERY_MESSAGE_STATE_REQUEST, QueryMessageRequest.class);
		classes.put(CommandDefine.QUERY_MESSAGE_STATE_RESPONSE, QueryMessageResponse.class);
		classes.put(CommandDefine.CHANGE_PASSWORD_REQUEST, ModifyPWDRequest.class);
		classes.put(CommandDefine.CHANGE_PASSWORD_RESPONSE, ModifyPWDResponse.class);
		classes.put(CommandDefine.REGISTER_REQUEST, EnrollRequest.class);
		classes.put(CommandDefine.REGISTER_RESPONSE, EnrollResponse.class);
		classes.put(CommandDefine.REPORT_REQUEST, SendStatusReportRequest.class);
		classes.put(CommandDefine.REPORT_RESPONSE, SendStatusReportResponse.class);
		classes.put(CommandDefine.TERMINATION_REQUEST, TerminateRequest.class);
		classes.put(CommandDefine.TERMINATION_RESPONSE, TerminateResponse.class);
		classes.put(CommandDefine.CREATE_GROUP_REQUEST, AddGroupRequest.class);
		classes.put(CommandDefine.CREATE_GROUP_RESPONSE, AddGroupResponse.class);
		classes.put(CommandDefine.DELETE_GROUP_REQUEST, DeleteGroupRequest.class);
		classes.put(CommandDefine.DELETE_GROUP_RESPONSE, DeleteGroupResponse.class);
		classes.put(CommandDefine.ADD_GROUP_MEMBER_REQUEST, AddGroupMemberRequest.class);
		classes.put(CommandDefine.ADD_GROUP_MEMBER_RESPONSE, AddGroupMemberResponse.class);
		classes.put(CommandDefine.DELETE_GROUP_MEMBER_REQUEST, DeleteGroupMemberRequest.class);
		classes.put(CommandDefine.DELETE_GROUP_MEMBER_RESPONSE, DeleteGroupMemberResponse.class);
		classes.put(CommandDefine.SYNCHRONIZE_GROUP_MEMBER_REQUEST, SynchronizeGroupMemberRequest.class);
		classes.put(CommandDefine.SYNCHRONIZE_GROUP_MEMBER_RESPONSE, SynchronizeGroupMemberResponse.class);
		// UnknownMessage is only the class for its own id, not a fallback: an id missing from this
		// table still makes createFromBytes and createMessage return null.
		classes.put(CommandDefine.UNKNOWN_MESSAGE_REQUEST, UnknownMessage.class);
		classes.put(CommandDefine.SERVER_LOGIN_REQUEST, ServerLoginRequest.class);
		classes.put(CommandDefine.ADD_FRIENDS_REQUEST, AddFriendsRequest.class);
		classes.put(CommandDefine.ADD_FRIENDS_RESPONSE, AddFriendsResponse.class);
		classes.put(CommandDefine.DELETE_FRIENDS_REQUEST, DeleteFriendsRequest.class);
		classes.put(CommandDefine.ERROR_MESSAGE_REQUEST, ErrorMessageRequest.class);
		classes.put(CommandDefine.ERROR_MESSAGE_RESPONSE, ErrorMessageResponse.class);
		classes.put(CommandDefine.GET_USER_INFO_REQUEST, GetUserInfoRequest.class);
		classes.put(CommandDefine.GET_USER_INFO_RESPONSE, GetUserInfoResponse.class);
		classes.put(CommandDefine.GET_GROUP_INFO_REQUEST, GetGroupInfoRequest.class);
		classes.put(CommandDefine.GET_GROUP_INFO_RESPOSNE, GetGroupInfoResponse.class);
		classes.put(CommandDefine.RESULT_OF_ADD_FRIEND_REQUEST, ResultOfAddFriendsRequest.class);
		classes.put(CommandDefine.RESULT_OF_ADD_FRIEND_RESPONSE, ResultOfAddFriendsResponse.class);
		classes.put(CommandDefine.LOG_OUT_REQUEST, LogoutRequest.class);
		classes.put(CommandDefine.LOG_OUT_RESPONSE, LogoutResponse.class);
		classes.put(CommandDefine.MODIFY_GROUP_INFO_REQUEST, ModifyGroupInfoRequest.class);
		classes.put(CommandDefine.MODIFY_GROUP_INFO_RESPONSE, ModifyGroupInfoResponse.class);
		classes.put(CommandDefine.OTHER_MESSAGE_REQUEST, OtherMessageRequest.class);
		classes.put(CommandDefine.OTHER_MESSAGE_RESPONSE, OtherMessageResponse.class);
		classes.put(CommandDefine.ALLOW_OR_DISALLOW_INVITED_TO_GROUP_REQUEST, AllowOrDisallowInvitedToGroupRequest.class);
		classes.put(CommandDefine.ALLOW_OR_DISALLOW_INVITED_TO_GROUP_RESPONSE, AllowOrDisallowInvitedToGroupResponse.class);
		classes.put(CommandDefine.ALLOW_OR_DISALLOW_USER_ADDED_TO_GROUP_REQUEST, AllowOrDisallowUserAddedToGroupRequest.class);
		classes.put(CommandDefine.ALLOW_OR_DISALLOW_USER_ADDED_TO_GROUP_RESPONSE, AllowOrDisallowUserAddedToGroupResponse.class);
		// Each registered class is built with newInstance, so each one needs an accessible
		// no-argument constructor; otherwise the instantiation exception is caught and the frame
		// comes back as null.
		classes.put(CommandDefine.LOGIN_WITH_DEVICE_TOKEN_REQUEST, DeviceLoginRequest.class);
		classes.put(CommandDefine.KEEP_ALIVE_REQUEST, KeepAliveRequest.class);
		classes.put(CommandDefine.KEEP_ALIVE_RESPONSE, KeepAliveResponse.class);
		classes.put(CommandDefine.SERVER_ERROR_MESSAGE_REQUEST, ServerErrorMessage.class);
		classes.put(CommandDefine.CUSTOME_REQUEST, CustomMessageRequest.class);
		classes.put(CommandDefine.CUSTOM_RESPONSE, CustomMessageResponse.class);
	}

	/** The class for a command id, or null when the id is unknown. */
	static Class<? extends ArrowMessage> getMessageClass(int commandId) {
		// The table is written only in the static initializer and never changed afterwards, so
		// lookups from any thread need no locking. The int is boxed for the lookup, and an absent
		// id gives null.
		return classes.get(commandId);
	}

	/**
	 * Null for null data (a read that timed out), an unknown command id or a body fromBytes
	 * rejects.
	 */
	public static ArrowMessage createFromBytes(byte[] data) {
		// Checked first so that getCommandId is never called with a null frame.
		if (data == null) {
			return null;
		}
		// The class is chosen only from the id field, before any header or body is read, so a
		// known id with a malformed body still gets an instance, and is then rejected further
		// down.
		Class<? extends ArrowMessage> clazz = getMessageClass(ArrowMessage.getCommandId(data));
		if (clazz == null) {
			return null;
		}
		try {
			// Exceptions from instantiation, processHeader or fromBytes all end in the catch
			// below, which returns null just as for an unknown id.
			ArrowMessage msg = clazz.newInstance();
			// processHeader and fromBytes both receive the whole frame, header first. The message
			// is handed back only when fromBytes returns true; a false result discards the
			// instance.
			msg.processHeader(data);
			return msg.fromBytes(data) ? msg : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
