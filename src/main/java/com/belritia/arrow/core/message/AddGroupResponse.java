/*
 * Reply to a group-creation request with an 8-byte body: result, then group id, each 4 bytes, read
 * back from fixed offset 12 once the superclass accepts the buffer.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AddGroupResponse extends ArrowResponse
{
	private int result;
	private int groupId;

	public AddGroupResponse()
	{
		// Passes code 32; the matching AddGroupRequest passes 25.
		super(32);
	}

	public int getResult()
	{
		return result;
	}

	public void setResult(int result)
	{
		this.result = result;
	}

	public int getGroupId()
	{
		return groupId;
	}

	public void setGroupId(int groupId)
	{
		this.groupId = groupId;
	}

	@Override
	protected byte[] toDetailBytes()
	{
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try
		{
			doutput.write(ByteOperator.intToBytes(result));
			doutput.write(ByteOperator.intToBytes(groupId));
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
		int start = 12;
		setResult(ByteOperator.bytesToInt(data, start));
		start += 4;
		setGroupId(ByteOperator.bytesToInt(data, start));
		return true;
	}

}
