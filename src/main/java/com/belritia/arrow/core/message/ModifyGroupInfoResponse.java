/*
 * Type-73 acknowledgement for a group change, with an empty body.
 */
package com.belritia.arrow.core.message;

public class ModifyGroupInfoResponse extends ArrowResponse {

	public ModifyGroupInfoResponse(){
		super(73);
	}
	@Override
	protected byte[] toDetailBytes() {
		return EMPTY_BYTES;
	}

}
