/*
 * Serializes and parses the type-66 reply: the target user id, a group count, then each GroupInfo
 * in its own nested encoding. Parsing hands the running offset from one GroupInfo to the next. Any
 * IllegalArgumentException thrown by a nested length check becomes a false result.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetGroupInfoResponse extends ArrowResponse {

	private int targetUserId;
	private List<GroupInfo> groups = new ArrayList<GroupInfo>();

	public GetGroupInfoResponse() {
		super(66);
	}

	public int getTargetUserId() {
		return targetUserId;
	}

	public void setTargetUserId(int targetUserId) {
		this.targetUserId = targetUserId;
	}

	public List<GroupInfo> getGroups() {
		return groups;
	}

	public void setGroups(List<GroupInfo> groups) {
		this.groups = groups;
	}

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.intToBytes(targetUserId));
			doutput.write(ByteOperator.intToBytes(groups.size()));
			for (GroupInfo info : groups) {
				doutput.write(info.toBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	@Override
	public boolean fromBytes(byte[] data) {
		int start = 12;
		setTargetUserId(ByteOperator.bytesToInt(data, start));
		start += 4;
		int count = ByteOperator.bytesToInt(data, start);
		start += 4;
		// Each group needs at least 16 bytes (its id plus three length ints), so the count is
		// capped at the remaining bytes divided by 16. With 40 bytes left, 2 groups pass and 3
		// fail.
		if (count < 0 || count > (data.length - start) / 16) {
			return false;
		}
		try {
			for (int n = 0; n < count; ++n) {
				GroupInfo info = new GroupInfo();
				// GroupInfo.fromBytes returns the offset just past the group, which becomes the
				// start of the next one.
				start = info.fromBytes(data, start);
				groups.add(info);
			}
		} catch (IllegalArgumentException e) {
			return false;
		}
		return true;
	}
}
