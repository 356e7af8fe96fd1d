/*
 * Response of message type 70 with an empty detail body, created by LogoutRequest.createResponse.
 */
package com.belritia.arrow.core.message.usermanger;

import com.belritia.arrow.core.message.ArrowResponse;

public class LogoutResponse extends ArrowResponse{
    public LogoutResponse() {
        super(70);
    }
    @Override
    protected byte[] toDetailBytes() {
        return new byte[0];
    }
}
