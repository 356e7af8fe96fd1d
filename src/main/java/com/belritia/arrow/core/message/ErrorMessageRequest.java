/*
 * Error-message request with code 55 and no body fields; its reply is an ErrorMessageResponse with
 * the same sequence id.
 */
package com.belritia.arrow.core.message;

/**
 * 错误消息请求
 */
public class ErrorMessageRequest extends ArrowRequest{
	
	public ErrorMessageRequest(){
		super(55);
	}
	
	@Override
	protected byte[] toDetailBytes() {
		return null;
	}
	
	@Override
	public ArrowResponse createResponse() {
		ArrowResponse response = new ErrorMessageResponse();
		response.setSequenceId(this.getSequeceId());
		return response;
	}
}
