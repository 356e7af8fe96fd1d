package com.galdarix.hailifang.module.search;

import com.galdarix.hailifang.utils.ThreeDataStruct;

/**
 * One row of the common search: values whose meaning depends on the search kind (picture, title,
 * subtitle, state, influence, chat id, labels, vip mark, record id, person type); the eleventh, a
 * spare, is not kept.
 */
public class CommonSearchBean<A, B, C, D, E, F, G, H, I, J, K> extends ThreeDataStruct<A, B, C> {
	private static final long serialVersionUID = 1L;

	private D four;
	private E five;
	private F six;
	private G seven;
	private H eight;
	private I nine;
	private J ten;

	public CommonSearchBean(A one, B two, C three, D four, E five, F six, G seven, H eight, I nine, J ten, K eleven) {
		super(one, two, three);
		this.four = four;
		this.five = five;
		this.six = six;
		this.seven = seven;
		this.eight = eight;
		this.nine = nine;
		this.ten = ten;
	}

	public D getFour() {
		return four;
	}

	public E getFive() {
		return five;
	}

	public F getSix() {
		return six;
	}

	public G getSeven() {
		return seven;
	}

	public H getEight() {
		return eight;
	}

	public I getNine() {
		return nine;
	}

	public J getTen() {
		return ten;
	}
}
