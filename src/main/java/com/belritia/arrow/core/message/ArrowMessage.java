/*
 * The base for every message. It holds the command id, sequence id and total length, and frames
 * the subclass body returned by toDetailBytes behind a 12-byte header. toBytes writes the length,
 * sequence id and command id, then the body. On receipt, processHeader fills the sequence id and
 * total length from the first 8 bytes, getCommandId(byte[]) reads the command id, and a subclass
 * fromBytes parses the body from contentOffset().
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.im.common.log.ArrowImLog;
import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Calendar;

public abstract class ArrowMessage {
	static final byte[] EMPTY_BYTES = new byte[0];
	private byte[] sourceByte;

	public byte[] getSourceByte() {
		return sourceByte;
	}

	public void setSourceByte(byte[] sourceByte) {
		this.sourceByte = sourceByte;
	}

	/**
	 * One creator is shared by all messages. Every constructor takes an id from it, even when that
	 * id is later replaced by setSequenceId or processHeader.
	 */
	static IntIDCreator idCreator = null;

	// Sequence ids start from the current time of day, as hhmmss followed by 01.
	static {
		Calendar cal = Calendar.getInstance();
		// Calendar.HOUR is the 12-hour field (0–11), so 3:07:09 PM gives 3, then 307, then 30709,
		// then 3070901. The largest possible start, 11595901, fits in an int.
		int hour = cal.get(Calendar.HOUR);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		int first = hour;
		first = first * 100 + minute;
		first = first * 100 + second;
		first = first * 100 + 1;
		idCreator = new IntIDCreator(first, 1);
	}

	public ArrowMessage(int commandId) {
		this.commandId = commandId;
		this.sequenceId = idCreator.createId();
	}

	public int getCommandId() {
		return commandId;
	}

	public int getTotalLength() {
		return totalLength;
	}

	public int getSequeceId() {
		return sequenceId;
	}

	public void setSequenceId(int sequeceId) {
		this.sequenceId = sequeceId;
	}

	public int getSequenceId() {
		return sequenceId;
	}

	public void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	private int commandId;

	private int sequenceId;

	private int totalLength;

	/**
	 * This constructor leaves commandId at 0 until setCommandId is called.
	 */
	public ArrowMessage() {
		this.sequenceId = idCreator.createId();
	}

	public static int getCommandId(byte[] data) {
		return ByteOperator.bytesToInt(data, 8);
	}

	/**
	 * The base body parse reads nothing and reports success, so subclass overrides that call it
	 * first never fail here. It does not read the header either.
	 */
	public boolean fromBytes(byte[] data) {
		return true;
	}

	/**
	 * Always returns true; the command id at offset 8 is not read here.
	 */
	public final boolean processHeader(byte[] data) {

		int sequenceId = ByteOperator.bytesToInt(data, 4);
		this.setSequenceId(sequenceId);
		this.setTotalLength(ByteOperator.bytesToInt(data, 0));
		

		return true;
	}

	// Header: total length, sequence id, command id (4 bytes each).
	protected final int contentOffset() {
		return 12;
	}

	public byte[] toBytes() {
		byte[] bs = null;
		try {
			ByteArrayOutputStream boutput = new ByteArrayOutputStream();
			DataOutputStream doutput = new DataOutputStream(boutput);
			doutput.writeInt(getSequeceId());
			doutput.writeInt(getCommandId());
			doutput.write(toDetailBytes());
			doutput.close();

			ByteArrayOutputStream result = new ByteArrayOutputStream();
			DataOutputStream doutput1 = new DataOutputStream(result);
			// The length prefix counts itself: a 4-byte body plus 8 header bytes gives 4 + 12 =
			// 16.
			int len = 4;
			len += boutput.size();
			doutput1.write(ByteOperator.intToBytes(len));
			doutput1.write(boutput.toByteArray());
			doutput1.close();
			bs = result.toByteArray();
		} catch (Exception e) {
			ArrowImLog.e("message error", e.toString());
		}

		return bs;
	}

	protected abstract byte[] toDetailBytes();

}
