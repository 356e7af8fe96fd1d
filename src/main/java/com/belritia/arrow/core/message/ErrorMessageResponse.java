/*
 * Reply with code 56 that has no fields; toDetailBytes returns null.
 */
package com.belritia.arrow.core.message;

/**
 * 错误消息回复
 */
public class ErrorMessageResponse extends ArrowResponse{

	public ErrorMessageResponse(){
		super(56);
	}
	
	@Override
	protected byte[] toDetailBytes() {
		return null;
	}

}
