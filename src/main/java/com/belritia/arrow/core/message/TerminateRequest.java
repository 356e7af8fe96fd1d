/*
 * Request of message type 23 that sends no detail bytes; its response is a TerminateResponse
 * carrying this request's sequence id.
 */
package com.belritia.arrow.core.message;

import java.io.Serializable;

public class TerminateRequest extends ArrowRequest implements Serializable {
	public TerminateRequest() {
		super(23);
	}

	private static final long serialVersionUID = 1L;

	@Override
	protected byte[] toDetailBytes() {
		return null;
	}

	@Override
	public ArrowResponse createResponse() {
		TerminateResponse res = new TerminateResponse();
		res.setSequenceId(getSequeceId());
		return res;
	}

}
