package com.galdarix.hailifang.utils;

import java.io.Serializable;

/**
 * Three values, e.g. an option's id, its name and whether it is selected.
 */
public class ThreeDataStruct<A, B, C> implements Serializable {
	private static final long serialVersionUID = 1L;

	private A one;
	private B two;
	private C three;

	public ThreeDataStruct(A one, B two, C three) {
		this.one = one;
		this.two = two;
		this.three = three;
	}

	public A getOne() {
		return one;
	}

	public B getTwo() {
		return two;
	}

	public C getThree() {
		return three;
	}

	public void setThree(C three) {
		this.three = three;
	}
}
