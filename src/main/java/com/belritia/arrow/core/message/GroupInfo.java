/*
 * Holds one group's id, name, icon and member set, and converts them to and from bytes. The layout
 * is a 4-byte id, a length-prefixed name, a length-prefixed icon, then a member count and each
 * UserInfo encoding. fromBytes reads from a given offset and returns the offset after the group,
 * so callers can decode several groups back to back. Malformed lengths raise
 * IllegalArgumentException instead of returning a status.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashSet;

public class GroupInfo {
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

	public HashSet<UserInfo> getMembers() {
		return members;
	}

	public void setMembers(HashSet<UserInfo> members) {
		this.members = members;
	}

	private int groupId;
	private String groupName = "";
	private String groupIcon = "";
	/**
	 * A HashSet, so members that are equal under UserInfo's equals and hashCode collapse into one
	 * entry, and the set's iteration order decides their order on the wire.
	 */
	private HashSet<UserInfo> members = new HashSet<UserInfo>();

	public GroupInfo() {

	}

	/*
	 * int groupId;
	 * 
	 * int nameLength; String groupName;
	 * 
	 * int iconLength; String groupIcon;
	 * 
	 * int memberLength; UserInfo[] members;
	 */

	public byte[] toBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.intToBytes(groupId));

			int length = 0;
			// A null name is written as length 0 with no bytes, which fromBytes reads back as the
			// default empty string.
			if (groupName != null) {
				byte[] d = ByteOperator.stringToBytes(groupName);
				// The prefix is the length of the encoded byte array, which is exactly what
				// fromBytes advances by.
				doutput.write(ByteOperator.intToBytes(d.length));
				doutput.write(ByteOperator.stringToBytes(groupName));
			} else {
				doutput.write(ByteOperator.intToBytes(length));
			}

			length = 0;
			if (groupIcon != null) {
				byte[] d = ByteOperator.stringToBytes(groupIcon);
				doutput.write(ByteOperator.intToBytes(d.length));
				doutput.write(ByteOperator.stringToBytes(groupIcon));
			} else {
				doutput.write(ByteOperator.intToBytes(length));
			}

			doutput.write(ByteOperator.intToBytes(members.size()));
			for (UserInfo info : members) {
				doutput.write(info.toBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	public int fromBytes(byte[] data, int start) {
		setGroupId(ByteOperator.bytesToInt(data, start));
		start += 4;
		int len = ByteOperator.bytesToInt(data, start);
		start += 4;
		// Checked before the string is read, so a corrupt length throws instead of reading past
		// the array.
		checkLength(data, start, len);
		if (len != 0) {
			setGroupName(ByteOperator.bytesToString(data, start, len));
		}
		start += len;

		len = ByteOperator.bytesToInt(data, start);
		start += 4;
		checkLength(data, start, len);
		if (len != 0) {
			setGroupIcon(ByteOperator.bytesToString(data, start, len));
		}
		start += len;

		int count = ByteOperator.bytesToInt(data, start);
		start += 4;
		// The member count is checked against the remaining bytes, allowing at most one member per
		// byte left.
		checkLength(data, start, count);
		for (int n = 0; n < count; ++n) {
			UserInfo info = new UserInfo();
			start = info.fromBytes(data, start);
			members.add(info);
		}
		return start;
	}

	/**
	 * Throws on a negative length or offset, or on a length that reaches past the array end. For
	 * example, a 10-byte array with start 8 allows len up to 2.
	 */
	private static void checkLength(byte[] data, int start, int len) {
		if (len < 0 || start < 0 || len > data.length - start) {
			throw new IllegalArgumentException("invalid length: " + len);
		}
	}
}
