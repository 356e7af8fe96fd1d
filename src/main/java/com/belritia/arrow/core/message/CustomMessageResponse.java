/*
 * A reply with no body; its null detail array makes toBytes log an error and return null.
 */
package com.belritia.arrow.core.message;

public class CustomMessageResponse extends ArrowResponse {

	public CustomMessageResponse() {
		super(CommandDefine.CUSTOM_RESPONSE);
	}

	@Override
	protected byte[] toDetailBytes() {
		return null;
	}

}
