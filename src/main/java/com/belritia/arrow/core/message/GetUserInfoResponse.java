/*
 * Carries the type-64 reply with user details: a 4-byte count, then each UserInfo's own encoding.
 * The entries are parsed one after another by passing the returned offset along.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetUserInfoResponse extends ArrowResponse {

	private List<UserInfo> users = new ArrayList<UserInfo>();

	public GetUserInfoResponse() {
		super(64);
	}

	public List<UserInfo> getUsers() {
		return users;
	}

	public void setUsers(List<UserInfo> users) {
		this.users = users;
	}

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.intToBytes(users.size()));
			for (UserInfo info : users) {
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
		int start = contentOffset();
		int count = ByteOperator.bytesToInt(data, start);
		start += 4;
		// The cap compares the count with the remaining byte total rather than a per-user size, so
		// it only bounds the count at one entry per byte left.
		if (count < 0 || count > data.length - start) {
			return false;
		}
		for (int n = 0; n < count; ++n) {
			UserInfo info = new UserInfo();
			// Each UserInfo returns the offset where the next one begins.
			start = info.fromBytes(data, start);
			users.add(info);
		}
		return true;
	}
}
