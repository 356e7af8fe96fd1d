package com.galdarix.hailifang.module.message.chat.album;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the pictures already picked before the grid opens; with the grid's own picks they make
 * at most 9.
 */
public class ImageGridUtils {
	public static List<String> drr = new ArrayList<String>();
}
