/*
 * The request base, whose createResponse builds the reply type paired with each request.
 */
package com.belritia.arrow.core.message;

public abstract class ArrowRequest extends ArrowMessage{

    public ArrowRequest(int commandId) {
        super(commandId);
    }

    public abstract ArrowResponse createResponse();
}
