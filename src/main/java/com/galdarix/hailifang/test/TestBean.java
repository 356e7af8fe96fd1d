package com.galdarix.hailifang.test;

/**
 * One row of the test list: a name, a time text and a head image URL.
 */
public class TestBean {
	private String name;
	private String time;
	private String image;

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getImage() {
		return image;
	}
}
