/*
 * Reply to the friend request, made only of fixed-width values, so fromBytes reads a 20-byte body:
 * request id (8 bytes), then target id, source id and status (4 bytes each). Unlike
 * AddFriendsRequest, target id comes before source id here, and both methods must keep that order.
 * AddFriendsRequest.createResponse builds one of these with the request's sequence id.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 添加好友响应
 */
public class AddFriendsResponse extends ArrowResponse
{
	/**
	 * 请求id
	 */
	private long requestId;
	/**
	 * 请求目标id
	 */
	private int targetId;
	/**
	 * 请求来源id
	 */
	private int sourceId;
	
	/**
	 * 请求状态
	 */
	private int status;
	
	public long getRequestId()
	{
		return requestId;
	}

	public void setRequestId(long requestId)
	{
		this.requestId = requestId;
	}


	public int getTargetId()
	{
		return targetId;
	}

	public void setTargetId(int targetId)
	{
		this.targetId = targetId;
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
	

	public AddFriendsResponse()
	{
		super(52);
	}

	/**
	 * Returns null if writing throws an IOException.
	 */
	@Override
	protected byte[] toDetailBytes()
	{
		ByteArrayOutputStream	boutput = new ByteArrayOutputStream();
		DataOutputStream	doutput = new DataOutputStream(boutput);
		
		try
		{
			doutput.write(ByteOperator.longToBytes(requestId));
			doutput.write(ByteOperator.intToBytes(targetId));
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
	
	/**
	 * Reads the four fields at offsets 0, 8, 12 and 16 past contentOffset(). Returns false only
	 * when the superclass rejects the buffer.
	 */
	@Override
	public boolean fromBytes(byte[] data)
	{
		if(!super.fromBytes(data)) return false;
		
		int start=contentOffset();
		setRequestId(ByteOperator.bytesToLong(data, start));
		start+=8;
		setTargetId(ByteOperator.bytesToInt(data, start));
		start+=4;
		setSourceId(ByteOperator.bytesToInt(data, start));
		start+=4;
		setStatus(ByteOperator.bytesToInt(data, start));
		return true;
	}
	
	
	/**
	 * Builds a populated response, then prints a separate, freshly constructed instance.
	 */
	public static void main(String[] args)
	{
		AddFriendsResponse response = new AddFriendsResponse();
		response.setRequestId(1234);
		response.setSourceId(123);
		response.setTargetId(1211);
		response.setStatus(123);
		AddFriendsResponse reponse2 = new AddFriendsResponse();
		System.out.println(reponse2);
	}
	
}
