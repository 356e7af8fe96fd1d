/*
 * Holds a file list and a context, with one private helper that reads the first character of a
 * file and returns its numeric code as decimal text.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;

public class UploadIhaierImageProcessor {
	private List<File> files;
	private Context context;
	
	public UploadIhaierImageProcessor(List<File> files, Context context) {
		super();
		this.files = files;
		this.context = context;
	}

	// 只读取文件的第一个字符，返回其数值
	private String file2String(File file) {
		Reader reader = null;
		try {
			reader = new FileReader (file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		try {
			// Reads with the platform default charset, so a file starting with "A" yields "65"; an
			// empty file, a missing file or a read error yields null, and the reader is closed on
			// each path once it is open.
			int ch = reader.read();
			if (ch != -1) {
				reader.close();
				return new StringBuilder(String.valueOf(ch)).toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
