/*
 * Response of message type 24 with no detail bytes, created by TerminateRequest.createResponse.
 */
package com.belritia.arrow.core.message;

import java.io.Serializable;

public class TerminateResponse extends ArrowResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	@Override
	protected byte[] toDetailBytes() {
		return null;
	}

	public TerminateResponse() {
		super(24);
	}

}
