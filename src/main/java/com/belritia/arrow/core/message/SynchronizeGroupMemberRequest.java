/*
 * Sends a group ID and its member user IDs under type code 39. The body is the group ID, a member
 * count, then one 4-byte ID per member. createResponse pairs the request with a
 * SynchronizeGroupMemberResponse that has the same sequence ID.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 同步群成员
 *
 */
public class SynchronizeGroupMemberRequest extends ArrowRequest{
	public SynchronizeGroupMemberRequest() {
		super(39);
	}
	
	private int groupId;
	
	

	/**
	 * @return the groupId
	 */
	public int getGroupId() {
		return groupId;
	}

	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	/**
	 * The count comes from the list size, so the count written always matches the number of IDs
	 * written after it.
	 */
	public int getUserCount(){
		return userIds.size();
	}
	
	private List<Integer> userIds = new ArrayList<Integer>();

	/**
	 * @return the userIds
	 */
	public List<Integer> getUserIds() {
		return userIds;
	}

	/**
	 * @param userIds the userIds to set
	 */
	public void setUserIds(List<Integer> userIds) {
		this.userIds = userIds;
	}
	
	
	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {		
			doutput.write(ByteOperator.intToBytes(groupId));
			doutput.write(ByteOperator.intToBytes(getUserCount()));
			for(int i:userIds){
				doutput.write(ByteOperator.intToBytes(i));
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}
	
	/* (non-Javadoc)
	 * @see com.belritia.arrow.core.message.ArrowRequest#createResponse()
	 */
	
	@Override
	public ArrowResponse createResponse() {
		SynchronizeGroupMemberResponse  res = new SynchronizeGroupMemberResponse();
		res.setSequenceId(this.getSequeceId());
		return res;
	}
	
	/* (non-Javadoc)
	 * @see com.belritia.arrow.core.message.ArrowBase#fromBytes(byte[])
	 */
	
	@Override
	public boolean fromBytes(byte[] data) {
		if(!super.fromBytes(data))
			return false;
		int start = 12;
		setGroupId(ByteOperator.bytesToInt(data, start));
		start += 4;
		int userCount = ByteOperator.bytesToInt(data, start);
		start+=4;
		// Rejects negative counts and counts larger than the remaining bytes can hold; for
		// example, a 28-byte array with start at 20 leaves 8 bytes, so at most 2 IDs are allowed.
		if (userCount < 0 || userCount > (data.length - start) / 4)
			return false;
		for(int i=0;i<userCount;i++){
			// IDs are appended to the current list instead of a new one, so any IDs already
			// present stay ahead of the parsed ones.
			userIds.add(ByteOperator.bytesToInt(data, start));
			start+=4;
		}
		this.setUserIds(userIds);
		return true;
	}
}
