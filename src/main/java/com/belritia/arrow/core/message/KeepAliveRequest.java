/*
 * Type-262209 keep-alive request with an empty body, whose paired reply is a new
 * KeepAliveResponse.
 */
package com.belritia.arrow.core.message;

public class KeepAliveRequest extends ArrowRequest{

	public KeepAliveRequest() {
		super(262209);
	}

	@Override
	protected byte[] toDetailBytes(){
		return EMPTY_BYTES;
	}

	@Override
	public ArrowResponse createResponse() {
		return new KeepAliveResponse();
	}


}
