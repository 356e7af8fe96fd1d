/*
 * Holds an integer result for a friend-request outcome and encodes it as one 4-byte body, which
 * fromBytes reads back from contentOffset() after the base class accepts the data. main
 * round-trips a sample value and prints it.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ResultOfAddFriendsResponse extends ArrowResponse {
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public ResultOfAddFriendsResponse() {
		super(68);
	}

	@Override
	protected byte[] toDetailBytes() {
		final ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		final DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.intToBytes(result));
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
		// The single result is the whole body, so no further offsets are tracked.
		setResult(ByteOperator.bytesToInt(data, start));
		return true;
	}


	public static void main(String[] args)
	{
		ResultOfAddFriendsResponse response =  new ResultOfAddFriendsResponse();
		// 123456789 has all four bytes non-zero, so a printed match shows every byte survived the
		// round trip.
		response.setResult(123456789);
		ResultOfAddFriendsResponse reponse2 =  new ResultOfAddFriendsResponse();
		reponse2.fromBytes(response.toBytes());

		System.out.println(reponse2.getResult());

	}

}
