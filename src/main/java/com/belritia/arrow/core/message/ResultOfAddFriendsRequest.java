/*
 * Carries the outcome of a friend request along with the sender's icon, name and a text,
 * converting it to and from bytes. The body is three 4-byte integers, then three strings each
 * written with a 4-byte length prefix, then an 8-byte time. fromBytes walks it from
 * contentOffset(), advancing past each string by 4 plus its decoded length. createResponse pairs
 * it with a ResultOfAddFriendsResponse under the same sequence id, and main round-trips one
 * instance as a quick check.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;
import com.belritia.arrow.utils.Pair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 添加好友
 *
 */
public class ResultOfAddFriendsRequest extends ArrowRequest {
	private int status;
	private int targetId;
	private int userId;
	private String userIcon;
	private String userName;
	private String content;
	private long dateTime;


	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getTargetId() {
		return targetId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getUserIcon() {
		return userIcon;
	}
	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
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
	public ResultOfAddFriendsRequest() {
		super(67);
	}
	@Override
	public ArrowResponse createResponse() {
		final ResultOfAddFriendsResponse res = new ResultOfAddFriendsResponse();
		res.setSequenceId(getSequeceId());
		return res;
	}

	@Override
	protected byte[] toDetailBytes() {
		final ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		final DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.intToBytes(status));
			doutput.write(ByteOperator.intToBytes(targetId));
			doutput.write(ByteOperator.intToBytes(userId));
			// Each string goes through stringToStream rather than a fixed-width field, so the
			// reader depends on its length prefix to find the next field.
			ByteOperator.stringToStream(getUserIcon(), doutput);
			ByteOperator.stringToStream(getUserName(), doutput);
			ByteOperator.stringToStream(getContent(), doutput);
			doutput.write(ByteOperator.longToBytes(dateTime));

		} catch (final IOException e) {
			e.printStackTrace();
			// never happen
			return null;
		}
		return boutput.toByteArray();
	}

	@Override
	public boolean fromBytes(byte[] data) {
		// 一定要调用父类的fromBytes方法
		if (!super.fromBytes(data))
			return false;
		int start = super.contentOffset();
		setStatus(ByteOperator.bytesToInt(data, start));
		start += 4;
		setTargetId(ByteOperator.bytesToInt(data, start));
		start += 4;
		setUserId(ByteOperator.bytesToInt(data, start));
		start += 4;
		// The pair's key is the string's byte length and its value is the string; a zero length
		// leaves the field at whatever it held before.
		Pair<Integer, String> d = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if (d.getKey() != 0) {
			setUserIcon(d.getValue());
		}
		// Skips the 4-byte prefix plus the data, for example 13 bytes for a 9-byte icon.
		start = start + 4 + d.getKey();
		d = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if (d.getKey() != 0) {
			setUserName(d.getValue());
		}
		start = start + 4 + d.getKey();
		d = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if (d.getKey() != 0) {
			setContent(d.getValue());
		}
		start = start + 4 + d.getKey();
		// The time is reached only after all three variable strings, so any length mismatch shifts
		// where it is read.
		setDateTime(ByteOperator.bytesToLong(data, start));

		return true;
	}



	public static void main(String[] args)
	{
		ResultOfAddFriendsRequest response =  new ResultOfAddFriendsRequest();
		response.setStatus(1);
		response.setTargetId(10034);
		response.setUserName("1234");
		response.setUserId(10006);
		response.setUserIcon("121541324");

		ResultOfAddFriendsRequest reponse2 =  new ResultOfAddFriendsRequest();
		// Serializes the whole message with the inherited toBytes and parses it into a fresh
		// instance; content and time are left unset.
		reponse2.fromBytes(response.toBytes());

		System.out.println(reponse2.getUserIcon().equals(response.getUserIcon()));
		System.out.println(reponse2.getUserName().equals(response.getUserName()));

	}
}
