/*
 * Checked exception whose fixed message says the client listener was not registered first.
 */
package com.belritia.arrow.core;

public class ReceiverNotRegisterException extends Exception {
    private static final long serialVersionUID = -2948031744453806872L;

    public ReceiverNotRegisterException() {
        super("Have not execute ArrowClient.registeListener");
    }

}
