/*
 * Message of type 41 with no detail bytes; it extends ArrowMessage directly, not the request or
 * response types.
 */
package com.belritia.arrow.core.message;

import java.io.Serializable;

public class UnknownMessage extends ArrowMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	public UnknownMessage() {
		super(41);
	}

	@Override
	protected byte[] toDetailBytes() {
		return null;
	}
}
