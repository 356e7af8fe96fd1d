/*
 * Callback pair that reports whether an operation succeeded or failed.
 */
package com.belritia.arrow.core;

public interface ProcessListener {
    void onSuccess();
    void onFaild();
}
