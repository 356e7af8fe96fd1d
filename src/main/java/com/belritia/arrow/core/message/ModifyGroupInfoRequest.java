/*
 * Request type 72 describing a change to a group: who made it, the target, the group's new name
 * and icon, and a timestamp. toDetailBytes writes requestId (8 bytes), userId, userName, userIcon,
 * targetId, groupId, groupName, groupIcon and dateTime in that order, and fromBytes reads them
 * back in the same order. A field added to one method must therefore go into the other at the same
 * position. createResponse returns a ModifyGroupInfoResponse carrying this request's sequence id.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;
import com.belritia.arrow.utils.Pair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ModifyGroupInfoRequest extends ArrowRequest {

	public long getRequestId() {
		return requestId;
	}
	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserIcon() {
		return userIcon;
	}
	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
	public int getTargetId() {
		return targetId;
	}
	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getGroupIcon() {
		return groupIcon;
	}
	public void setGroupIcon(String groupIcon) {
		this.groupIcon = groupIcon;
	}

	// long requestId;
	private long requestId;
	// int userId;
	private int userId;
	// int userNameLength;
	// char[] userName;
	private String userName;
	// int userIconLength;
	// char[] userIcon;
	private String userIcon;
	// int targetId
	private int targetId;
	// int groupId;
	private int groupId;
	// int groupNameLength;
	// char[] groupName;
	private String groupName;
	// int groupIconLength;
	// char[] groupIcon;
	private String groupIcon;
	// long date;
	private long dateTime;
	
	public long getDateTime() {
		return dateTime;
	}
	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}
	public ModifyGroupInfoRequest(){
		super(72);
	}
	@Override
	public ArrowResponse createResponse() {
		final ModifyGroupInfoResponse response = new ModifyGroupInfoResponse();
		response.setSequenceId(getSequenceId());
		return response;
	}
	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.longToBytes(this.requestId));
			doutput.write(ByteOperator.intToBytes(this.userId));
			// Strings go through ByteOperator.stringToStream. fromBytes expects each one as a
			// 4-byte length followed by that many bytes.
			ByteOperator.stringToStream(this.getUserName(),doutput);
			ByteOperator.stringToStream(this.getUserIcon(),doutput);
			doutput.write(ByteOperator.intToBytes(this.targetId));
			doutput.write(ByteOperator.intToBytes(this.groupId));
			ByteOperator.stringToStream(this.getGroupName(), doutput);
			ByteOperator.stringToStream(this.getGroupIcon(), doutput);
			// The 8-byte timestamp closes the body.
			doutput.write(ByteOperator.longToBytes(this.dateTime));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}
	@Override
	public boolean fromBytes(byte[] data){
		// Header parsing must succeed before contentOffset can be used to find the body.
		if (!super.fromBytes(data)) {
			return false;
		} else {
			int start = contentOffset();
			setRequestId(ByteOperator.bytesToLong(data, start));
			start += 8;
			setUserId(ByteOperator.bytesToInt(data, start));
			start += 4;
			// The pair's key is used as the string's byte count. The offset advances by that count
			// plus 4 for the length field, so a 6-byte name moves start from s to s + 10.
			Pair<Integer,String> d = ByteOperator.bytesToStringIncludeDataLength(data, start);
			// A zero length leaves the field untouched, so it stays null on a freshly built
			// request.
			if( d.getKey() != 0){
				setUserName(d.getValue());
			}
			start += d.getKey();
			start += 4;
			d = ByteOperator.bytesToStringIncludeDataLength(data, start);
			if( d.getKey() != 0){
				setUserIcon(d.getValue());
			}
			start += d.getKey();
			start += 4;
			setTargetId(ByteOperator.bytesToInt(data, start));
			start += 4;
			setGroupId(ByteOperator.bytesToInt(data, start));
			start += 4;
			d = ByteOperator.bytesToStringIncludeDataLength(data, start);
			if( d.getKey() != 0){
				setGroupName(d.getValue());
			}
			start += d.getKey();
			start += 4;
			d = ByteOperator.bytesToStringIncludeDataLength(data, start);
			if( d.getKey() != 0){
				setGroupIcon(d.getValue());
			}
			start += d.getKey();
			start += 4;
			// dateTime is the last field, and any bytes after it are ignored.
			setDateTime(ByteOperator.bytesToLong(data, start));
			
			return true;
		}
	}
}
