/*
 * Reply to a group-member request, carrying the request and group ids, the target member's id,
 * icon and name, the source id and a status. The body has 16 fixed bytes, then two length-prefixed
 * strings, then 8 more fixed bytes. fromBytes reads them in the order toDetailBytes writes them,
 * starting at contentOffset() after the superclass accepts the buffer.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;
import com.belritia.arrow.utils.Pair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AddGroupMemberResponse extends ArrowResponse
{

	/**
	 * 请求id
	 */
	private long requestId;
	/**
	 * 群id
	 */
	private int groupId;
	
	private int targetId;
	
	private int targetIconLen;
	
	private String targetIcon;
	
	private int targetNameLen;
	
	private String targetName;
	
	private int sourceId;
	
	private int status;
	
	public long getRequestId()
	{
		return requestId;
	}

	public void setRequestId(long requestId)
	{
		this.requestId = requestId;
	}

	public int getGroupId()
	{
		return groupId;
	}

	public void setGroupId(int groupId)
	{
		this.groupId = groupId;
	}

	public int getTargetId()
	{
		return targetId;
	}

	public void setTargetId(int targetId)
	{
		this.targetId = targetId;
	}

	public int getTargetIconLen()
	{
		return targetIconLen;
	}

	public void setTargetIconLen(int targetIconLen)
	{
		this.targetIconLen = targetIconLen;
	}

	public String getTargetIcon()
	{
		return targetIcon;
	}

	public void setTargetIcon(String targetIcon)
	{
		this.targetIcon = targetIcon;
	}

	public int getTargetNameLen()
	{
		return targetNameLen;
	}

	public void setTargetNameLen(int targetNameLen)
	{
		this.targetNameLen = targetNameLen;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public int getSourceId()
	{
		return sourceId;
	}

	public void setSourceId(int sourceId)
	{
		this.sourceId = sourceId;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public AddGroupMemberResponse()
	{
		super(36);
	}

	/**
	 * Returns null if writing throws an IOException.
	 */
	@Override
	public byte[] toDetailBytes()
	{
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);

		try
		{
			doutput.write(ByteOperator.longToBytes(requestId));
			doutput.write(ByteOperator.intToBytes(groupId));
			doutput.write(ByteOperator.intToBytes(targetId));
			
			ByteOperator.stringToStream(getTargetIcon(), doutput);
			ByteOperator.stringToStream(getTargetName(), doutput);

			doutput.write(ByteOperator.intToBytes(sourceId));
			doutput.write(ByteOperator.intToBytes(status));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	@Override
	public boolean fromBytes(byte[] data)
	{
		if (!super.fromBytes(data)) return false;

		int start = contentOffset();
		setRequestId(ByteOperator.bytesToLong(data, start));
		start += 8;
		setGroupId(ByteOperator.bytesToInt(data, start));
		start += 4;
		setTargetId(ByteOperator.bytesToInt(data, start));
		start +=4;
		// The target icon's 4-byte length prefix starts 16 bytes into the body.
		Pair<Integer, String> d = ByteOperator.bytesToStringIncludeDataLength(data,start);
		if(d.getKey()!=0)
		{
			setTargetIcon(d.getValue());
		}
		start+=d.getKey()+4;
		
		// Both branches advance start by the same amount; a zero-length name only skips the
		// setter, leaving targetName at its prior value.
		d = ByteOperator.bytesToStringIncludeDataLength(data,start);
		if(d.getKey()!=0)
		{
			setTargetName(d.getValue());
			start+=d.getKey()+4;
		}
		else	start+=d.getKey()+4;
		// Example: a 10-byte icon and an empty name place sourceId at contentOffset()+16+14+4,
		// that is +34, with status 4 bytes later.
		setSourceId(ByteOperator.bytesToInt(data, start));

		start += 4;
		setStatus(ByteOperator.bytesToInt(data, start));
		return true;
	}
}
