/*
 * Holds a user's id, token, name and icon, and turns the id, name and icon into a flat byte layout
 * and back. The layout is a 4-byte id, then for the name and then the icon a 4-byte length
 * followed by that many string bytes. The token is not part of the layout.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UserInfo{
	private int userId;
	private String userTocken;
	private String userName = "";
	private String userIcon = "";

	public int getUserId() {
		return userId;
	}

	public String getUserTocken() {
		return userTocken;
	}

	public void setUserTocken(String userTocken) {
		this.userTocken = userTocken;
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

	public byte[] toBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);

		try {
			doutput.write(ByteOperator.intToBytes(userId));
			// A null name or icon is written as length 0 with no body, so the layout stays
			// readable by fromBytes.
			if (userName == null)
				doutput.write(ByteOperator.intToBytes(0));
			else {
				byte[] d = ByteOperator.stringToBytes(userName);
				// The prefix is the byte count from stringToBytes, not the character count, since
				// fromBytes skips exactly that many bytes.
				doutput.write(ByteOperator.intToBytes(d.length));
				doutput.write(ByteOperator.stringToBytes(userName));
			}
			if (userIcon == null)
				doutput.write(ByteOperator.intToBytes(0));
			else {
				byte[] d = ByteOperator.stringToBytes(userIcon);
				doutput.write(ByteOperator.intToBytes(d.length));
				doutput.write(ByteOperator.stringToBytes(userIcon));
			}
			return boutput.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Reads the toBytes layout from start and returns the offset just past the icon, so callers
	 * can keep parsing; e.g. start 10, name length 3 and icon length 5 give 10+4+4+3+4+5 = 30.
	 */
	public int fromBytes(final byte[] data, int start) {
		setUserId(ByteOperator.bytesToInt(data, start));
		start += 4;
		int len = ByteOperator.bytesToInt(data, start);
		start += 4;
		setUserName(ByteOperator.bytesToString(data, start, len));
		start += len;
		len = ByteOperator.bytesToInt(data, start);
		start += 4;
		setUserIcon(ByteOperator.bytesToString(data, start, len));
		start += len;
		return start;
	}
	
	@Override
	public String toString()
	{
		return String.format("#%s:%s", userId,userName);
	}
}
