/*
 * Hands out ints spaced by a fixed step under a lock. The step is added before the value is
 * returned, so the first id is lastEndData plus stepMark.
 */
package com.belritia.arrow.core.message;

public class IntIDCreator {

	private int startId;
	private int stepMark;

	public IntIDCreator(int lastEndData,int stepMark) {
		startId = lastEndData;
		this.stepMark = stepMark;
	}

	public synchronized int createId() {
		startId += stepMark;
		return startId;
	}
}
