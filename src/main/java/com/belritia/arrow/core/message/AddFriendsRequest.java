/*
 * Friend-request message that writes its fields into a byte body and parses them back from a
 * received buffer. toDetailBytes and fromBytes walk the same field order: request id, source id,
 * source icon, source name, target id, content, time. Each string is carried behind a 4-byte
 * length. fromBytes first lets the superclass check the buffer, then reads from contentOffset().
 * createResponse builds the paired AddFriendsResponse, which carries this request's sequence id.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;
import com.belritia.arrow.utils.Pair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 加好友请求
 */
public class AddFriendsRequest extends ArrowRequest
{
	/**
	 * 请求id
	 */
	private long requestId;
	
	/**
	 * 请求来源id
	 */
	private int sourceId;
	
	/**
	 * 请求来源头像长度
	 */
	private int sourceIconLen;
	
	/**
	 * 请求来源头像
	 */
	private String sourceIcon;
	
	/**
	 * 请求来源名称长度
	 */
	private int sourceNameLen;
	
	/**
	 * 请求来源名称
	 */
	private String sourceName;
	
	/**
	 * 请求目标id
	 */
	private int targetId=0;
	
	/**
	 * 请求内容长度
	 */
	private int contentLen;
	
	/**
	 * 请求内容
	 */
	private String content;
	
	/**
	 * 请求时间
	 */
	private long dateTime;
	
	public long getRequestId()
	{
		return requestId;
	}

	public void setRequestId(long requestId)
	{
		this.requestId = requestId;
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

	public int getTargetId()
	{
		return targetId;
	}

	public void setTargetId(int targetId)
	{
		this.targetId = targetId;
	}

	public int getContentLen()
	{
		return contentLen;
	}

	public void setContentLen(int contentLen)
	{
		this.contentLen = contentLen;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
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
	 * Passes code 51 to the superclass; the response built by createResponse passes 52.
	 */
	public AddFriendsRequest()
	{
		super(51);
	}

	/**
	 * Copying the sequence id onto the new response lets the reply be paired with this request.
	 */
	@Override
	public ArrowResponse createResponse()
	{
		AddFriendsResponse res=new AddFriendsResponse();
		res.setSequenceId(getSequeceId());
		return res;
	}

	/**
	 * Writes the body in the same order fromBytes reads it, so moving or adding a field in one
	 * method shifts every later offset in the other. On an IOException the stack trace is printed
	 * and null is returned instead of a partial body.
	 */
	@Override
	public byte[] toDetailBytes()
	{
		ByteArrayOutputStream	boutput = new ByteArrayOutputStream();
		DataOutputStream	doutput = new DataOutputStream(boutput);
		try
		{
			// requestId takes 8 bytes and sourceId takes 4, so the icon's length prefix begins 12
			// bytes into the body.
			doutput.write(ByteOperator.longToBytes(requestId));
			doutput.write(ByteOperator.intToBytes(sourceId));
			ByteOperator.stringToStream(getSourceIcon(), doutput);
			ByteOperator.stringToStream(getSourceName(), doutput);
			doutput.write(ByteOperator.intToBytes(targetId));
			ByteOperator.stringToStream(getContent(),doutput);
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
	 * Returns false only when the superclass rejects the buffer; otherwise it reads every field
	 * and returns true.
	 */
	@Override
	public boolean fromBytes(byte[] data)
	{
		if(!super.fromBytes(data))
		{
			return false;
		}
		int start=contentOffset();
		setRequestId(ByteOperator.bytesToLong(data, start));
		start+=8;
		setSourceId(ByteOperator.bytesToInt(data, start));
		start+=4;
		
		// The pair's key is the string's byte length. start moves past the 4-byte prefix plus
		// those bytes, so a 5-byte icon advances it by 9. A zero length leaves sourceIcon at its
		// prior value rather than storing an empty string.
		Pair<Integer, String> d = ByteOperator.bytesToStringIncludeDataLength(data,start);
		if(d.getKey()!=0)
		{
			setSourceIcon(d.getValue());
		}
		start+=d.getKey()+4;
		
		d = ByteOperator.bytesToStringIncludeDataLength(data,start);
		if(d.getKey()!=0)
		{
			setSourceName(d.getValue());
			start+=d.getKey()+4;
		}
		else	start+=d.getKey()+4;
		
		
		// With a 5-byte icon and a 4-byte name, targetId sits at contentOffset()+29: 12 fixed
		// bytes, then 9 and 8 bytes for the two strings.
		setTargetId(ByteOperator.bytesToInt(data, start));
		start+=4;
		
		d = ByteOperator.bytesToStringIncludeDataLength(data,start);
		if(d.getKey()!=0)
		{
			setContent(d.getValue());
		}
		start+=d.getKey()+4;
		// dateTime is read from the last 8 bytes of the body.
		setDateTime(ByteOperator.bytesToLong(data, start));
		return true;
	}
	
	
	/**
	 * Round-trip check: serializes one request with toBytes, parses it into a fresh instance, and
	 * prints whether each string came through unchanged.
	 */
	public static void main(String[] args)
	{
		AddFriendsRequest response = new AddFriendsRequest();
		response.setRequestId(1234);
		response.setSourceIcon("12345");
		response.setSourceName("1234");
		response.setSourceId(123);
		response.setTargetId(1211);
		response.setContent("121541324");
		AddFriendsRequest reponse2 = new AddFriendsRequest();
		reponse2.fromBytes(response.toBytes());
		System.out.println(reponse2.getSourceIcon().equals(response.getSourceIcon()));
		System.out.println(reponse2.getSourceName().equals(response.getSourceName()));
		System.out.println(reponse2.getContent().equals(response.getContent()));
	}
	
}
