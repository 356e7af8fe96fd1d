/*
 * Group-creation request holding the creator's user id, a group name and a group icon, both
 * strings defaulting to empty. The body is userId, then the name and the icon, each as a 4-byte
 * length followed by its bytes. fromBytes reads the body back from fixed offset 12 once the
 * superclass accepts the buffer, checking each length with fitsIn before slicing. createResponse
 * returns an AddGroupResponse with the same sequence id.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class AddGroupRequest extends ArrowRequest  implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int userId;
	private String groupName = "";
	private String groupIcon = "";

	public int getUserId()
	{
		return userId;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public String getGroupIcon()
	{
		return groupIcon;
	}

	public void setGroupIcon(String groupIcon)
	{
		this.groupIcon = groupIcon;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}

	public AddGroupRequest()
	{
		super(25);
	}

	@Override
	public ArrowResponse createResponse()
	{
		AddGroupResponse res = new AddGroupResponse();
		res.setSequenceId(getSequeceId());
		return res;
	}

	@Override
	protected byte[] toDetailBytes()
	{
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);

		try
		{
			doutput.write(ByteOperator.intToBytes(userId));
			byte[] nameBytes = ByteOperator.stringToBytes(groupName);
			doutput.write(ByteOperator.intToBytes(nameBytes.length));
			doutput.write(nameBytes);
			byte[] iconBytes = ByteOperator.stringToBytes(groupIcon);
			doutput.write(ByteOperator.intToBytes(iconBytes.length));
			doutput.write(iconBytes);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	/**
	 * Returns false if the superclass rejects the data, or if either declared length is negative
	 * or runs past the end of the buffer.
	 */
	@Override
	public boolean fromBytes(byte[] data)
	{
		if (!super.fromBytes(data)) return false;

		int start = 12;
		setUserId(ByteOperator.bytesToInt(data, start));
		start += 4;
		int len = ByteOperator.bytesToInt(data, start);
		if (!fitsIn(data, start, len)) return false;
		setGroupName(ByteOperator.bytesToString(data, start + 4, len));
		// skip the length field and the name bytes
		start += len+4;
		len = ByteOperator.bytesToInt(data, start);
		if (!fitsIn(data, start, len)) return false;
		groupIcon = ByteOperator.bytesToString(data, start + 4, len);
		return true;
	}

	/**
	 * True when the 4-byte prefix at start plus len bytes fit inside data; for example, with
	 * data.length 40 and start 16, len 20 passes and len 21 fails.
	 */
	private static boolean fitsIn(byte[] data, int start, int len)
	{
		return len >= 0 && start >= 0 && len <= data.length - start - 4;
	}
}
