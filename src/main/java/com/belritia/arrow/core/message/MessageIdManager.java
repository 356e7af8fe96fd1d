/*
 * Process-wide source of message ids. The single static instance seeds a LongIDCreator with a
 * clock-derived value and step 1, and createId delegates to it.
 */
package com.belritia.arrow.core.message;

import java.util.Calendar;

public class MessageIdManager {
	
	static MessageIdManager inst = new MessageIdManager();
	
	MessageIdManager(){
		Calendar calendar = Calendar.getInstance();
		long data = calendar.get(Calendar.YEAR) % 100;
		data = data*100 + calendar.get(Calendar.MONTH) + 1;
		data = data*100 + calendar.get(Calendar.DAY_OF_MONTH);
		data = data*100 + calendar.get(Calendar.HOUR_OF_DAY);
		data = data*100 + calendar.get(Calendar.MINUTE);
		data = data*100 + calendar.get(Calendar.SECOND);
		data *= 1000000;
		// Adding 10^18 gives every id 19 digits with a leading 1, while the 12 timestamp digits
		// and 6 counter digits stay below it. Because LongIDCreator adds the step at construction
		// and again on each call, the first id is seed + 2.
		data += 1000000000000000000L;
		longIdCreator = new LongIDCreator(data,1);
	}
	
	public static MessageIdManager instance(){
		return inst;
	}
	
	LongIDCreator longIdCreator;
	
	
	public long createId(){
		return longIdCreator.createId();
	}
	
}
