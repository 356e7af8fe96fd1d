/*
 * Encodes and decodes the type-57 request for user details, whose body is a 4-byte count followed
 * by that many 4-byte user ids. createResponse links it to a GetUserInfoResponse with the same
 * sequence id so the reply can be matched.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetUserInfoRequest extends ArrowRequest {
	private List<Integer> userIds = new ArrayList<Integer>();

	public GetUserInfoRequest() {
		super(57);
	}

	public List<Integer> getUserIds() {
		return userIds;
	}

	public void setUserIds(List<Integer> userIds) {
		this.userIds = userIds;
	}

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.intToBytes(userIds.size()));
			for (Integer id : userIds) {
				doutput.write(ByteOperator.intToBytes(id));
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	@Override
	public ArrowResponse createResponse() {
		GetUserInfoResponse response = new GetUserInfoResponse();
		response.setSequenceId(this.getSequeceId());
		return response;
	}

	@Override
	public boolean fromBytes(byte[] data) {
		if (super.fromBytes(data)) {
			int start = contentOffset();
			int len = ByteOperator.bytesToInt(data, start);
			start += 4;
			// A count is accepted only if count × 4 bytes fit in what remains after the count
			// field. For example, 12 bytes left allow up to 3 ids.
			if (len < 0 || len > (data.length - start) / 4) {
				return false;
			}
			for (int n = 0; n < len; ++n) {
				// Adds to whatever list this object already holds.
				userIds.add(ByteOperator.bytesToInt(data, start));
				start += 4;
			}
			return true;
		} else {
			return false;
		}
	}
}
