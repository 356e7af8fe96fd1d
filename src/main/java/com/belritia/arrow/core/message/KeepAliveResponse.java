/*
 * Type-262210 keep-alive reply whose body is always empty.
 */
package com.belritia.arrow.core.message;

public class KeepAliveResponse extends ArrowResponse{

	public KeepAliveResponse() {
		super(262210);
	}


	@Override
	protected byte[] toDetailBytes() {
		return EMPTY_BYTES;
	}

}
