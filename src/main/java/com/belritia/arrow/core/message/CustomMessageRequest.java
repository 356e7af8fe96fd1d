/*
 * A request whose body is one string: toDetailBytes writes a 4-byte length and then the string's
 * bytes. createResponse returns a CustomMessageResponse with this sequence id. There is no
 * fromBytes override, so parsing reads nothing.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class CustomMessageRequest extends ArrowRequest {
	private String Content="";
	public CustomMessageRequest() {
		super(CommandDefine.CUSTOME_REQUEST);
	}
	
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}

	@Override
	public ArrowResponse createResponse() {
		CustomMessageResponse r = new CustomMessageResponse();
		r.setSequenceId(getSequenceId());
		return r;
	}

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		// The length is the byte count from getBytes() in the platform default charset. Content
		// starts as an empty string, which gives a length of 0.
		byte[] content = Content.getBytes();
		try {
			doutput.write(ByteOperator.intToBytes(content.length));
			doutput.write(ByteOperator.stringToBytes(Content));
		} catch (Exception e) {
		}
		
		return boutput.toByteArray();
	}

}
