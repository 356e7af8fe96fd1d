/*
 * Prints 100 ids from a LongIDCreator and then 100 from an IntIDCreator, so their output can be
 * inspected by hand.
 */
package com.belritia.arrow.core.message;

public class Test {

	public static void main(String[] args) {
		LongIDCreator id = new LongIDCreator(2);
		for (int n = 0; n < 100; n++)
			System.out.println(id.createId());
		IntIDCreator id2 = new IntIDCreator(100000, 5);
		for (int n = 0; n < 100; n++)
			System.out.println(id2.createId());

	}

}
