/*
 * Callback contract for handling a decoded message together with the Android context and an
 * ArrowConnection.
 */
package com.belritia.arrow.core.service;

import android.content.Context;

import com.belritia.arrow.core.message.ArrowMessage;

public interface CoreMessageListener {
    public void processData(final Context context, final ArrowConnection connection, final ArrowMessage msg);
}
