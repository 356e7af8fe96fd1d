/*
 * Builds and parses the body of message type 65, which asks for group details. The body is
 * sourceId, the id count, needDetailsInfo and then each group id, all as 4-byte ints from
 * ByteOperator. toDetailBytes and fromBytes must keep this field order in step. createResponse
 * pairs the request with a GetGroupInfoResponse that carries the same sequence id.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetGroupInfoRequest extends ArrowRequest {

	private int sourceId;
	private List<Integer> groupIds = new ArrayList<Integer>();
	/**
	 * Sent as a plain int and stays 0 unless set.
	 */
	private int needDetailsInfo = 0;

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public int getNeedDetailsInfo() {
		return needDetailsInfo;
	}

	public void setNeedDetailsInfo(int needDetailsInfo) {
		this.needDetailsInfo = needDetailsInfo;
	}

	public List<Integer> getGroupIds() {
		return groupIds;
	}

	public void setGroupIds(List<Integer> groupIds) {
		this.groupIds = groupIds;
	}

	public GetGroupInfoRequest() {
		super(65);
	}

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.intToBytes(sourceId));
			// The count comes before needDetailsInfo even though the ids follow it, so a reader
			// must skip one int between the count and the list.
			doutput.write(ByteOperator.intToBytes(groupIds.size()));
			doutput.write(ByteOperator.intToBytes(needDetailsInfo));
			for (Integer id : groupIds) {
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
		GetGroupInfoResponse response = new GetGroupInfoResponse();
		response.setSequenceId(this.getSequeceId());
		return response;
	}

	@Override
	public boolean fromBytes(byte[] data) {
		if (super.fromBytes(data)) {
			int start = contentOffset();
			sourceId = ByteOperator.bytesToInt(data, start);
			start += 4;
			int len = ByteOperator.bytesToInt(data, start);
			start += 4;
			needDetailsInfo = ByteOperator.bytesToInt(data, start);
			start += 4;
			// Rejects a negative count or one that needs more 4-byte ids than remain. For example,
			// 20 bytes left allow at most 5 ids, so a count of 6 fails before any id is read.
			if (len < 0 || len > (data.length - start) / 4) {
				return false;
			}
			for (int n = 0; n < len; ++n) {
				// Ids are appended to the list already held, so parsing twice into the same object
				// collects both sets.
				groupIds.add(ByteOperator.bytesToInt(data, start));
				start += 4;
			}
			return true;
		} else {
			return false;
		}
	}

}
