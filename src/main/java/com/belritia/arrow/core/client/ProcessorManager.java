/*
 * Process-wide registry that maps each Context to its ArrowClientProcessor. getProcessor can
 * create a processor on demand and removeProcessor drops one. logout asks each processor in turn.
 */
package com.belritia.arrow.core.client;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProcessorManager {

	private static ProcessorManager inst = new ProcessorManager();

	private HashMap<Context, ArrowClientProcessor> processors = new HashMap<Context, ArrowClientProcessor>();

	private ProcessorManager() {
	}

	public static ProcessorManager instance() {
		return inst;
	}

	public void addProcessor(Context context, ArrowClientProcessor p) {
		processors.put(context, p);
	}

	public ArrowClientProcessor getProcessor(Context context, boolean autoCreate) {
		// With autoCreate false, a missing context yields null rather than a new processor.
		if (autoCreate && processors.get(context) == null) {
			processors.put(context, new ArrowClientProcessor());
		}
		return processors.get(context);
	}

	public boolean logout(Context context, int appId, int chatId, boolean isNeedKeepDeviceNotify) {
		Iterator<Map.Entry<Context, ArrowClientProcessor>> iter = processors.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Context, ArrowClientProcessor> entry = iter.next();
			ArrowClientProcessor p = entry.getValue();
			// Stops at the first processor that has a live binding; when several do, the HashMap's
			// iteration order decides which one logs out.
			if (p.logout(context, appId, chatId, isNeedKeepDeviceNotify))
				return true;
		}
		return false;
	}

	public void removeProcessor(Context context) {
		processors.remove(context);
	}
}
