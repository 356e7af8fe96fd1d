package com.galdarix.hailifang.utils;

import java.io.File;
import java.util.UUID;

/**
 * Folders, deletion and file names.
 */
public class FileUtils {

	public static void mkdirs(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/** deletes a file, or a folder with all it holds */
	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	public static String getRandomPNG() {
		return UUID.randomUUID().toString() + ".png";
	}

	public static String getRandomJPG() {
		return UUID.randomUUID().toString() + ".jpg";
	}

	/** the last part of a path or url */
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
