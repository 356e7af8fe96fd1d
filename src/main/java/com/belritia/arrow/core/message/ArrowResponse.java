/*
 * The response base, which adds only RESPONSE_SUCCESS with the value 0.
 */
package com.belritia.arrow.core.message;

public abstract class ArrowResponse extends ArrowMessage {
	public final static int RESPONSE_SUCCESS = 0;


	public ArrowResponse(int commandId) {
		super(commandId);
	}



}
