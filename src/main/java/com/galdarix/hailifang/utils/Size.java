package com.galdarix.hailifang.utils;

/**
 * A width and height in pixels, e.g. a fixed crop size.
 */
public class Size {
	private int width;
	private int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
