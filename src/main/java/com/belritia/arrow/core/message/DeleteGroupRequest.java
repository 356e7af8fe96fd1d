/*
 * Carries a request to delete a group, naming the acting user (id, icon, name), the group (id,
 * icon, name), a target id, a request id and a timestamp. toDetailBytes writes requestId, the
 * user's strings and id, the group's id and strings, targetId and dateTime. fromBytes reads them
 * back in that same order from the content offset, stepping over each length-prefixed string by
 * its length plus 4. createResponse returns a DeleteGroupResponse that carries this request's
 * sequence id, and getTargetId serves TargetProvider.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;
import com.belritia.arrow.utils.Pair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 删除群请求
 */
public class DeleteGroupRequest extends ArrowRequest implements TargetProvider{
	/**
	 * Passes 33; DeleteGroupResponse passes 34.
	 */
	public DeleteGroupRequest(){
		super(33);
	}
	
	/**
	 * 群头像
	 */
	private String groupIcon;

	public String getGroupIcon() {
		return groupIcon;
	}

	public void setGroupIcon(String groupIcon) {
		this.groupIcon = groupIcon;
	}
	
	/**
	 * 群名称
	 */
	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	/**
	 * 请求id
	 */
	private long requestId;

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}
	
	/**
	 * 用户头像
	 */
	private String userIcon;

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
	
	/**
	 * 用户名
	 */
	private String userName;

	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	/**
	 * 目标用户id
	 */
	private int targetId;	
	
	/**
	 * Exposes the target id through TargetProvider, so it can be read without knowing the concrete
	 * request type.
	 */
	@Override
	public int getTargetId() {
		return targetId;
	}
	
	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}
	
	/**
	 * 用户id
	 */
	private int userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	/**
	 * 群id
	 */
	private int groupId;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	/**
	 * 日期时间
	 */
	private long dateTime;

	public long getDateTime() {
		return dateTime;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}
	
	@Override
	public ArrowResponse createResponse() {
		DeleteGroupResponse res = new DeleteGroupResponse();
		// Carrying the sequence id over lets the reply be matched to this request.
		res.setSequenceId(this.getSequeceId());
		return res;
	}

	@Override
	protected byte[] toDetailBytes() {
		// Strings and numbers alternate here, so a changed order would make fromBytes read string
		// lengths out of number bytes.
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.longToBytes(requestId));
			ByteOperator.stringToStream(this.getUserIcon(), doutput);			
			ByteOperator.stringToStream(this.getUserName(), doutput);
			doutput.write(ByteOperator.intToBytes(userId));
			doutput.write(ByteOperator.intToBytes(groupId));
			ByteOperator.stringToStream(this.getGroupIcon(), doutput);			
			ByteOperator.stringToStream(this.getGroupName(), doutput);
			doutput.write(ByteOperator.intToBytes(targetId));
			doutput.write(ByteOperator.longToBytes(dateTime));
		} catch (IOException e) {
			e.printStackTrace();
			// Returns null rather than a partial body when a write fails.
			return null;
		}
		return boutput.toByteArray();
	}

	@Override
	public boolean fromBytes(byte[] data) {
		if (super.fromBytes(data) == false) {
			return false;
		}
		// requestId takes the first 8 content bytes, and userIcon's 4-byte length prefix follows
		// it.
		int start = contentOffset();
		setRequestId(ByteOperator.bytesToLong(data, start));
		start += 8;
		Pair<Integer, String> pair = ByteOperator.bytesToStringIncludeDataLength(data, start);
		// A zero length leaves the field as it was, which is null on a new object; the cursor
		// still moves 4 bytes.
		if (pair.getKey() != 0) {
			setUserIcon(pair.getValue());
		}
		start += pair.getKey()+4;
		
		pair = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if (pair.getKey() != 0) {
			setUserName(pair.getValue());
			start += pair.getKey()+4;
		}else{
			start += pair.getKey()+4;
		}		
		// Example: if userIcon has 6 bytes and userName has 3, userId starts at contentOffset + 8
		// + 10 + 7, which is contentOffset + 25; groupId follows 4 bytes later.
		setUserId(ByteOperator.bytesToInt(data, start));
		start += 4;
		setGroupId(ByteOperator.bytesToInt(data, start));
		start += 4;
		pair = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if (pair.getKey() != 0) {
			setGroupIcon(pair.getValue());
			start += pair.getKey()+4;
		}else{
			start += pair.getKey()+4;
		}	
		pair = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if (pair.getKey() != 0) {
			setGroupName(pair.getValue());
		}
		start += pair.getKey()+4;
		// targetId follows groupName, and dateTime fills the last 8 bytes.
		setTargetId(ByteOperator.bytesToInt(data, start));
		start += 4;
		setDateTime(ByteOperator.bytesToLong(data, start));
		return true;
	}
}
