/*
 * Group-membership request message; the REQUEST_TYPE constants name two values for requestType, an
 * invitation and an application to join. The body mixes fixed ints and longs with six
 * length-prefixed strings. toDetailBytes and fromBytes keep one order: request id, type, group id,
 * group icon, group name, source id, source icon, source name, target id, content, source login
 * name, time. fromBytes checks the buffer through the superclass and parses from contentOffset().
 * createResponse pairs it with an AddGroupMemberResponse that shares its sequence id.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;
import com.belritia.arrow.utils.Pair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 群成员添加请求
 */
public class AddGroupMemberRequest extends ArrowRequest implements TargetProvider
{
	/**
	 * 邀请用户加入群组
	 */
	public static final int REQUEST_TYPE_INVITE_USER_TO_GROUP=1;
	/**
	 * 用户申请加入群组
	 */
	public static final int REQUEST_TYPE_USER_ADD_TO_GROUP=2;
	/**
	 * 请求id
	 */
	private long requestId;
	
	/**
	 * 请求类型
	 */
	private int requestType;

	/**
	 * 群id
	 */
	private int groupId;
	/**
	 * 群头像长度
	 */
	private int groupIconLen;
	/**
	 * 群名称长度
	 */
	private int groupNameLen;
	/**
	 * 群头像
	 */
	private String groupIcon;
	/**
	 * 群名称
	 */
	private String groupName;

	/**
	 * 请求来源id
	 */
	private int sourceId;
	/**
	 * 请求来源成员头像长度
	 */
	private int sourceIconLen;
	/**
	 * 请求来源成员名称长度
	 */
	private int sourceNameLen;
	/**
	 * 请求来源成员头像
	 */
	private String sourceIcon;
	/**
	 * 请求来源成员名称
	 */
	private String sourceName;
	
	/**
	 * 请求目标id
	 */
	private int targetId;
	/**
	 * 请求内容
	 */
	private String content;
	
	/**
	 * Serialized after content and before dateTime, as the sixth string field.
	 */
	private String sourceLoginName;
	
	private long dateTime;
	
	public long getRequestId()
	{
		return requestId;
	}

	public void setRequestId(long requestId)
	{
		this.requestId = requestId;
	}

	public int getRequestType()
	{
		return requestType;
	}

	public void setRequestType(int requestType)
	{
		this.requestType = requestType;
	}

	public int getGroupId()
	{
		return groupId;
	}

	public void setGroupId(int groupId)
	{
		this.groupId = groupId;
	}

	public int getGroupIconLen()
	{
		return groupIconLen;
	}

	public void setGroupIconLen(int groupIconLen)
	{
		this.groupIconLen = groupIconLen;
	}

	public String getGroupIcon()
	{
		return groupIcon;
	}

	public void setGroupIcon(String groupIcon)
	{
		this.groupIcon = groupIcon;
	}

	public int getGroupNameLen()
	{
		return groupNameLen;
	}

	public void setGroupNameLen(int groupNameLen)
	{
		this.groupNameLen = groupNameLen;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}

	public int getSourceId()
	{
		return sourceId;
	}

	public void setSourceId(int sourceId)
	{
		this.sourceId = sourceId;
	}

	public int getSourceIconLen()
	{
		return sourceIconLen;
	}

	public void setSourceIconLen(int sourceIconLen)
	{
		this.sourceIconLen = sourceIconLen;
	}

	public String getSourceIcon()
	{
		return sourceIcon;
	}

	public void setSourceIcon(String sourceIcon)
	{
		this.sourceIcon = sourceIcon;
	}

	public int getSourceNameLen()
	{
		return sourceNameLen;
	}

	public void setSourceNameLen(int sourceNameLen)
	{
		this.sourceNameLen = sourceNameLen;
	}

	public String getSourceName()
	{
		return sourceName;
	}

	public void setSourceName(String sourceName)
	{
		this.sourceName = sourceName;
	}

	/**
	 * The target id is exposed through TargetProvider as well as being serialized in the body.
	 */
	@Override
	public int getTargetId()
	{
		return targetId;
	}

	public void setTargetId(int targetId)
	{
		this.targetId = targetId;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getSourceLoginName()
	{
		return sourceLoginName;
	}

	public void setSourceLoginName(String sourceLoginName)
	{
		this.sourceLoginName = sourceLoginName;
	}

	public long getDateTime()
	{
		return dateTime;
	}

	public void setDateTime(long dateTime)
	{
		this.dateTime = dateTime;
	}

	/**
	 * Passes code 35; the paired AddGroupMemberResponse passes 36.
	 */
	public AddGroupMemberRequest()
	{
		super(35);
	}

	@Override
	public ArrowResponse createResponse()
	{
		AddGroupMemberResponse res = new AddGroupMemberResponse();
		res.setSequenceId(getSequeceId());
		return res;
	}

	/**
	 * Null is returned if any write throws, so callers get either a full body or none.
	 */
	@Override
	protected byte[] toDetailBytes()
	{
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try
		{
			// With all six strings empty, fromBytes expects a 56-byte body: 32 bytes of fixed
			// fields plus six 4-byte length prefixes.
			doutput.write(ByteOperator.longToBytes(requestId));
			doutput.write(ByteOperator.intToBytes(requestType));
			doutput.write(ByteOperator.intToBytes(groupId));
			ByteOperator.stringToStream(getGroupIcon(), doutput);
			ByteOperator.stringToStream(getGroupName(), doutput);
			doutput.write(ByteOperator.intToBytes(sourceId));
			ByteOperator.stringToStream(getSourceIcon(), doutput);
			ByteOperator.stringToStream(getSourceName(), doutput);
			doutput.write(ByteOperator.intToBytes(targetId));
			ByteOperator.stringToStream(getContent(), doutput);
			ByteOperator.stringToStream(getSourceLoginName(), doutput);
			doutput.write(ByteOperator.longToBytes(dateTime));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	/**
	 * Each string is read as a 4-byte length plus that many bytes. A zero length leaves the
	 * matching field at its prior value, which is null for a new object. Returns false only when
	 * the superclass rejects the buffer.
	 */
	@Override
	public boolean fromBytes(byte[] data)
	{
		if (!super.fromBytes(data)) return false;

		int start = contentOffset();
		setRequestId(ByteOperator.bytesToLong(data, start));
		start += 8;
		setRequestType(ByteOperator.bytesToInt(data, start));
		start += 4;
		setGroupId(ByteOperator.bytesToInt(data, start));
		start += 4;

		// Example: a 10-byte group icon and a 6-byte group name put sourceId at
		// contentOffset()+16+14+10, that is +40.
		Pair<Integer, String> d = ByteOperator.bytesToStringIncludeDataLength(data,start);
		if(d.getKey()!=0)
		{
			setGroupIcon(d.getValue());
		}
		start+=d.getKey()+4;
		
		d = ByteOperator.bytesToStringIncludeDataLength(data,start);
		if(d.getKey()!=0)
		{
			setGroupName(d.getValue());
		}
		start+=d.getKey()+4;
		setSourceId(ByteOperator.bytesToInt(data, start));
		start += 4;
		
		d = ByteOperator.bytesToStringIncludeDataLength(data,start);
		if(d.getKey()!=0)
		{
			setSourceIcon(d.getValue());
		}
		start+=d.getKey()+4;
		
		d = ByteOperator.bytesToStringIncludeDataLength(data,start);
		if(d.getKey()!=0)
		{
			setSourceName(d.getValue());
		}
		start+=d.getKey()+4;
		// targetId follows the two source strings, so its offset depends on all four preceding
		// string lengths.
		setTargetId(ByteOperator.bytesToInt(data, start));
		start += 4;
		
		d = ByteOperator.bytesToStringIncludeDataLength(data,start);
		if(d.getKey()!=0)
		{
			setContent(d.getValue());
		}
		start+=d.getKey()+4;
		// The login name is read after content, in the same order it is written; swapping these
		// two in only one method swaps the values on the other side.
		d = ByteOperator.bytesToStringIncludeDataLength(data,start);
		if(d.getKey()!=0)
		{
			setSourceLoginName(d.getValue());
		}
		start+=d.getKey()+4;
		// dateTime is read from the final 8 bytes.
		setDateTime(ByteOperator.bytesToLong(data, start));
		return true;
	}

}
