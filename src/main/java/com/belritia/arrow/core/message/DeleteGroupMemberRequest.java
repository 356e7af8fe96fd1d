/*
 * Carries a request to remove one member from a group, with the group's id, icon and name, the
 * requesting user's id, icon and name, a target id, the member's login name, a request id and
 * type, and a timestamp. toDetailBytes writes these fields in a fixed order. fromBytes reads them
 * back in that same order after the base header, moving a cursor over fixed-width numbers and
 * length-prefixed strings. createResponse pairs the request with a DeleteGroupMemberResponse that
 * carries its sequence id, and getTargetId exposes targetId through TargetProvider.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;
import com.belritia.arrow.utils.Pair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 删除群成员请求
 */
public class DeleteGroupMemberRequest extends ArrowRequest implements TargetProvider{
	
	/**
	 * Passes 37 to ArrowRequest; the matching DeleteGroupMemberResponse passes 38.
	 */
	public DeleteGroupMemberRequest(){
		super(37);
	}
	
	/**
	 * 删除的群成员登录名
	 */
	private String memberLoginName;
	public String getMemberLoginName() {
		return memberLoginName;
	}

	public void setMemberLoginName(String memberLoginName) {
		this.memberLoginName = memberLoginName;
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
	 * 请求类型
	 */
	private int requestType;

	public int getRequestType() {
		return requestType;
	}
	
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	
	/**
	 * 源用户头像
	 */
	private String sourceIcon;

	public String getSourceIcon() {
		return sourceIcon;
	}

	public void setSourceIcon(String sourceIcon) {
		this.sourceIcon = sourceIcon;
	}
	
	/**
	 * 源用户名
	 */
	private String sourceName;

	public String getSourceName() {
		return sourceName;
	}
	
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	/**
	 * 源用户id
	 */
	private int sourceId;

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}
	
	/**
	 * 群组id
	 */
	private int groupId;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}	

	/**
	 * 群组头像
	 */
	private String groupIcon;

	public String getGroupIcon() {
		return groupIcon;
	}

	public void setGroupIcon(String groupIcon) {
		this.groupIcon = groupIcon;
	}
	
	/**
	 * 群组名
	 */
	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	/**
	 * 目标id
	 */
	private int targetId;

	/**
	 * Satisfies TargetProvider, so the target id can be read without knowing the concrete request
	 * type.
	 */
	@Override
	public int getTargetId() {
		return targetId;
	}
	
	public void setTargetId(int targetId) {
		this.targetId = targetId;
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
		// Copying the sequence id lets the sender match this reply to the request it answers.
		DeleteGroupMemberResponse res = new DeleteGroupMemberResponse();
		res.setSequenceId(this.getSequeceId());
		return res;
	}

	@Override
	protected byte[] toDetailBytes() {
		// The write order must match fromBytes field for field, because nothing in the bytes names
		// a field; moving one write shifts every later read.
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.longToBytes(requestId));
			doutput.write(ByteOperator.intToBytes(requestType));
			doutput.write(ByteOperator.intToBytes(groupId));
			ByteOperator.stringToStream(this.getGroupIcon(), doutput);
			ByteOperator.stringToStream(this.getGroupName(), doutput);
			ByteOperator.stringToStream(this.getSourceIcon(), doutput);
			ByteOperator.stringToStream(this.getSourceName(), doutput);
			doutput.write(ByteOperator.intToBytes(sourceId));
			doutput.write(ByteOperator.intToBytes(targetId));		
			ByteOperator.stringToStream(this.getMemberLoginName(), doutput);
			doutput.write(ByteOperator.longToBytes(dateTime));
		} catch (IOException e) {
			// A write failure makes the method return null instead of a partial body.
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	@Override
	public boolean fromBytes(byte[] data) {
		// The base class parses the header first; if that fails, no field here is touched.
		if (super.fromBytes(data) == false) {
			return false;
		}
		// Cursor trace: requestId is at contentOffset, requestType 8 bytes later, groupId 12 bytes
		// later, and groupIcon's length prefix 16 bytes later.
		int start = contentOffset();
		setRequestId(ByteOperator.bytesToLong(data, start));
		start += 8;
		setRequestType(ByteOperator.bytesToInt(data, start));
		start += 4;
		setGroupId(ByteOperator.bytesToInt(data, start));
		start += 4;
		// Each string takes 4 length bytes plus its data, and the pair's key is the data length,
		// so a 5-byte icon moves the cursor 9 bytes and an empty one moves it 4.
		Pair<Integer, String> pair = ByteOperator.bytesToStringIncludeDataLength(data, start);
		// A zero length skips the setter, so the field keeps its previous value, which is null on
		// a new object.
		if (pair.getKey() != 0) {
			setGroupIcon(pair.getValue());
		}
		start += pair.getKey()+4;
		
		pair = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if (pair.getKey() != 0) {
			setGroupName(pair.getValue());
			start += pair.getKey()+4;
		}else{
			start += pair.getKey()+4;
		}
		pair = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if (pair.getKey() != 0) {
			setSourceIcon(pair.getValue());
		}
		start += pair.getKey()+4;		
		pair = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if (pair.getKey() != 0) {
			setSourceName(pair.getValue());
			start += pair.getKey()+4;
		}else{
			start += pair.getKey()+4;
		}
		// After the four strings come two 4-byte ids, then the member login name.
		setSourceId(ByteOperator.bytesToInt(data, start));
		start += 4;		
		setTargetId(ByteOperator.bytesToInt(data, start));
		start += 4;		
		pair = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if (pair.getKey() != 0) {
			setMemberLoginName(pair.getValue());
		}
		start += pair.getKey()+4;		
		// dateTime fills the final 8 bytes of the body.
		setDateTime(ByteOperator.bytesToLong(data, start));
		return true;
	}
}
