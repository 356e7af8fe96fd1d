/*
 * Asks to remove a friendship, carrying a request id, the source user's icon, name and id, and a
 * target id. toDetailBytes writes these in that order, and fromBytes reads them back from
 * contentOffset(), with each string as a 4-byte length plus its bytes. createResponse returns a
 * DeleteFriendsResponse with this request's sequence id.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;
import com.belritia.arrow.utils.Pair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DeleteFriendsRequest extends ArrowRequest {
	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public String getSourceIcon() {
		return sourceIcon;
	}

	public void setSourceIcon(String sourceIcon) {
		this.sourceIcon = sourceIcon;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	private long requestId;
	private String sourceIcon;
	private String sourceName;
	private int sourceId;
	/**
	 * targetId starts at 0 and is serialized as 0 when never set.
	 */
	private int targetId = 0;

	public DeleteFriendsRequest() {
		super(CommandDefine.DELETE_FRIENDS_REQUEST);
	}

	@Override
	public ArrowResponse createResponse() {
		DeleteFriendsResponse res = new DeleteFriendsResponse();
		res.setSequenceId(getSequeceId());
		return res;
	}

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.longToBytes(requestId));
			ByteOperator.stringToStream(getSourceIcon(),doutput);
			ByteOperator.stringToStream(getSourceName(),doutput);
			doutput.write(ByteOperator.intToBytes(sourceId));
			doutput.write(ByteOperator.intToBytes(targetId));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	@Override
	public boolean fromBytes(byte[] data) {
		if (!super.fromBytes(data)) {
			return false;
		}
		int start = contentOffset();
		
		// Worked layout: requestId occupies 12–19 and the sourceIcon length begins at 20. A 3-byte
		// icon and an empty name put sourceId at 31 and targetId at 35, and toBytes then gives a
		// total length of 39.
		setRequestId(ByteOperator.bytesToLong(data, start));
		start += 8;
		
		Pair<Integer, String> d = ByteOperator.bytesToStringIncludeDataLength(
				data, start);
		// A zero length leaves sourceIcon unchanged, so an empty icon reads back as null on a
		// fresh object.
		if (d.getKey() != 0) {
			setSourceIcon(d.getValue());
		}
		start += (4 + d.getKey());
		
		d = ByteOperator.bytesToStringIncludeDataLength(
				data, start);
		if (d.getKey() != 0) {
			setSourceName(d.getValue());
			start += (4 + d.getKey());
		}
		else
		{
			start+=(4+d.getKey());
		}
		
		// sourceId's position depends on both string lengths before it.
		setSourceId(ByteOperator.bytesToInt(data, start));
		start += 4;
		setTargetId(ByteOperator.bytesToInt(data, start));
	
	
		return true;
	}

}
