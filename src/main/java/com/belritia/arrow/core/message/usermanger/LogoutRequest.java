/*
 * Logout request of message type 69 that sends an empty detail body; createResponse pairs it with
 * a new LogoutResponse of type 70.
 */
package com.belritia.arrow.core.message.usermanger;

import com.belritia.arrow.core.message.ArrowRequest;
import com.belritia.arrow.core.message.ArrowResponse;

public class LogoutRequest extends ArrowRequest{

    public LogoutRequest() {
        super(69);
    }
    @Override
    public ArrowResponse createResponse() {
        return new LogoutResponse();
    }

    @Override
    protected byte[] toDetailBytes() {
        return new byte[0];
    }
}
