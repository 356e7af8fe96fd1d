/*
 * Produces increasing long ids under a lock by adding a fixed step on each call. The two-argument
 * constructor already adds one step to its seed, so the first id is lastEndData + 2 × stepMark.
 * The other constructor seeds from the clock.
 */
package com.belritia.arrow.core.message;

import java.util.Calendar;

public class LongIDCreator {

	private long startId;
	private int stepMark;

	public LongIDCreator(long lastEndData,int stepMark) {
		startId = lastEndData + stepMark;
		this.stepMark = stepMark;
	}

	public LongIDCreator(int stepMark) {
		Calendar calendar = Calendar.getInstance();
		long data = calendar.get(Calendar.YEAR) % 100;
		data = data * 100 + calendar.get(Calendar.MONTH) + 1;
		data = data * 100 + calendar.get(Calendar.DAY_OF_MONTH);
		data = data * 100 + calendar.get(Calendar.HOUR_OF_DAY);
		data = data * 100 + calendar.get(Calendar.MINUTE);
		data = data * 100 + calendar.get(Calendar.SECOND);
		// The digits are year mod 100, month, day, hour, minute and second, two each. Multiplying
		// by a million leaves six low digits, room for 999,999 step-1 ids before the next second's
		// range is reached.
		data *= 1000000;
		startId = data;
		this.stepMark = stepMark;
	}

	public synchronized long createId() {
		startId += stepMark;
		return startId;
	}
}
