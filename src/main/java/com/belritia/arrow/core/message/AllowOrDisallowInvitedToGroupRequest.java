/*
 * Carries one allow-or-disallow decision about a group invitation, with the group, user and
 * manager details, and converts it to and from a message body. toDetailBytes writes the fields in
 * a fixed order, and fromBytes reads them back in that same order starting at contentOffset(), so
 * the two methods must change together. Numbers are fixed width (8 bytes for the two longs, 4 for
 * each int), and each string is a 4-byte length followed by its bytes. createResponse builds the
 * matching reply. The user-added subclass reuses this whole layout under another command id.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;
import com.belritia.arrow.utils.Pair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AllowOrDisallowInvitedToGroupRequest extends ArrowRequest  implements TargetProvider{
	

	/**
	 * These are named values for status; nothing in this class checks that status holds one of
	 * them.
	 */
	public static final int ALLOW = 1;
	public static final int DIS_ALLOW = 2;
	
	public int getGroupId() {
		return groupId;
	}
	
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	public int getUserId() {
		return userId;
	}
	
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	public int getTargetId() {
		return targetId;
	}
	
	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}
	
	/**
	 * The declaration order of these fields matches the order in which toDetailBytes writes them.
	 */
	private long requestId;
	private int groupId;
	private String groupIcon;
	private String groupName;
	private String userIcon;
	private String userName;
	private int userId;
	private String managerIcon;
	private String managerName;
	private int managerId;
	private int status;
	private int targetId;
	private String content;
	

	private String memberLoginName;
	private long dateTime;

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGroupIcon() {
		return groupIcon;
	}

	public void setGroupIcon(String groupIcon) {
		this.groupIcon = groupIcon;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getManagerIcon() {
		return managerIcon;
	}

	public void setManagerIcon(String managerIcon) {
		this.managerIcon = managerIcon;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public int getManagerId() {
		return managerId;
	}

	public void setManagerId(int managerId) {
		this.managerId = managerId;
	}

	public String getMemberLoginName() {
		return memberLoginName;
	}

	public void setMemberLoginName(String memberLoginName) {
		this.memberLoginName = memberLoginName;
	}
	
	public long getDateTime() {
		return dateTime;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public AllowOrDisallowInvitedToGroupRequest()
	{
		this(CommandDefine.ALLOW_OR_DISALLOW_INVITED_TO_GROUP_REQUEST);
	}

	/**
	 * This constructor lets the user-added subclass in this package reuse the layout under its own
	 * command id.
	 */
	AllowOrDisallowInvitedToGroupRequest(int commandId) {
		super(commandId);
		
	}
	
	@Override
	public AllowOrDisallowInvitedToGroupResponse createResponse() {
		// The reply carries this request's sequence id instead of the fresh one that its own
		// constructor drew.
		AllowOrDisallowInvitedToGroupResponse res = new AllowOrDisallowInvitedToGroupResponse();
		res.setSequenceId(getSequeceId());
		return res;
	}

	@Override
	protected byte[] toDetailBytes() {
		// On an IOException the partial body is dropped and null is returned, which makes toBytes
		// log the failure and return null as well.
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.longToBytes(requestId));
			doutput.write(ByteOperator.intToBytes(groupId));
			ByteOperator.stringToStream(getGroupIcon(),doutput);
			ByteOperator.stringToStream(getGroupName(),doutput);
			ByteOperator.stringToStream(getUserIcon(),doutput);
			ByteOperator.stringToStream(getUserName(),doutput);
			doutput.write(ByteOperator.intToBytes(userId));
			ByteOperator.stringToStream(getManagerIcon(),doutput);
			ByteOperator.stringToStream(getManagerName(),doutput);
			doutput.write(ByteOperator.intToBytes(managerId));
			doutput.write(ByteOperator.intToBytes(status));
			doutput.write(ByteOperator.intToBytes(targetId));
			ByteOperator.stringToStream(getContent(),doutput);
			
			ByteOperator.stringToStream(getMemberLoginName(),doutput);
			// dateTime is written last; fromBytes reads it as 8 bytes right after the
			// memberLoginName string.
			doutput.write(ByteOperator.longToBytes(dateTime));
			
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	@Override
	public boolean fromBytes(byte[] data) {
		if (!super.fromBytes(data)) {
			return false;
		}
		// start walks through the body. After the 12-byte header, requestId occupies bytes 12–19,
		// groupId 20–23, and the groupIcon length begins at 24.
		int start = contentOffset();
		
		setRequestId(ByteOperator.bytesToLong(data, start));
		start += 8;
		setGroupId(ByteOperator.bytesToInt(data, start));
		start += 4;
		
		// The key is the string's byte length and the value is its text. A zero length leaves the
		// field unset, which is null on a fresh object. start always advances by 4 plus the
		// length, so a 6-byte name moves it by 10.
		Pair<Integer, String> d = ByteOperator.bytesToStringIncludeDataLength(
				data, start);
		if (d.getKey() != 0) {
			setGroupIcon(d.getValue());
		}
		start += (4 + d.getKey());
		
		d = ByteOperator.bytesToStringIncludeDataLength(
				data, start);
		if (d.getKey() != 0) {
			// Both branches advance by the same amount; when the key is 0 that is just the 4-byte
			// length.
			setGroupName(d.getValue());
			start += (4 + d.getKey());
		}
		else
		{
			start+=(4+d.getKey());
		}
		
		d = ByteOperator.bytesToStringIncludeDataLength(
				data, start);
		if (d.getKey() != 0) {
			setUserIcon(d.getValue());
		}
		start += (4 + d.getKey());
		
		d = ByteOperator.bytesToStringIncludeDataLength(
				data, start);
		if (d.getKey() != 0) {
			setUserName(d.getValue());
			start += (4 + d.getKey());
		}
		else
		{
			start+=(4+d.getKey());
		}
		
		// userId's offset depends on the lengths of the two group strings and the two user
		// strings, so a misread length shifts every later field.
		setUserId(ByteOperator.bytesToInt(data, start));
		start += 4;
		
		d = ByteOperator.bytesToStringIncludeDataLength(
				data, start);
		if (d.getKey() != 0) {
			setManagerIcon(d.getValue());
		}
		start += (4 + d.getKey());
		
		d = ByteOperator.bytesToStringIncludeDataLength(
				data, start);
		if (d.getKey() != 0) {
			setManagerName(d.getValue());
			start += (4 + d.getKey());
		}
		else
		{
			start+=(4+d.getKey());
		}
		// managerId, status and targetId are three consecutive 4-byte ints.
		setManagerId(ByteOperator.bytesToInt(data, start));
		start += 4;
		setStatus(ByteOperator.bytesToInt(data, start));
		start += 4;
		setTargetId(ByteOperator.bytesToInt(data, start));
		start += 4;
	
		
		d = ByteOperator.bytesToStringIncludeDataLength(
				data, start);
		if (d.getKey() != 0) {
			setContent(d.getValue());
		}
		start += (4 + d.getKey());
		d = ByteOperator.bytesToStringIncludeDataLength(
				data, start);
		
		if (d.getKey() != 0) {
			setMemberLoginName(d.getValue());
		}
		start += (4 + d.getKey());
		// This returns true without comparing start to data.length, so any trailing bytes are
		// ignored.
		setDateTime(ByteOperator.bytesToLong(data, start));
		return true;
	}
	
	/**
	 * Round-trips a partly filled request through toBytes and fromBytes. It prints whether the
	 * group icon, group name, content and manager strings come back equal, then prints the manager
	 * and target ids. processHeader is never called, and fromBytes does not need it because it
	 * reads from the fixed content offset.
	 */
	public static void main(String[] args) {
		AllowOrDisallowInvitedToGroupRequest response = new AllowOrDisallowInvitedToGroupRequest();
		response.setRequestId(1234);
		
		response.setGroupIcon("3131");
		response.setGroupName("121212");
		
		response.setManagerId(123422);
		response.setManagerIcon("tupian");
		response.setManagerName("name");
		
		
		response.setTargetId(1211);
		response.setContent("121541324");
		
		AllowOrDisallowInvitedToGroupRequest reponse2 = new AllowOrDisallowInvitedToGroupRequest();
		reponse2.fromBytes(response.toBytes());
		System.out.println(reponse2.getGroupIcon().equals(response.getGroupIcon()));
		System.out.println(reponse2.getGroupName().equals(response.getGroupName()));
		System.out.println(reponse2.getContent().equals(response.getContent()));
		
		System.out.println(reponse2.getManagerIcon().equals(response.getManagerIcon()));
		System.out.println(reponse2.getManagerName().equals(response.getManagerName()));
		System.out.println(reponse2.getManagerId());
		System.out.println(reponse2.getTargetId());
		
	}

}
