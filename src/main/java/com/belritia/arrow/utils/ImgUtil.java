package com.belritia.arrow.utils;

import com.belritia.arrow.im.common.log.ArrowImLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (an image or an audio clip) into a local folder.
 */
public class ImgUtil {

	/**
	 * Saves url as dir/fileName and returns that path, or null when the download fails. An existing
	 * file is kept unless isReplace is true.
	 */
	public static String downImg(String url, boolean isReplace, String dir, String fileName) {
		File file = new File(dir, fileName);
		if (file.exists() && !isReplace) {
			return file.getAbsolutePath();
		}
		file.getParentFile().mkdirs();
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
			return file.getAbsolutePath();
		} catch (Exception e) {
			ArrowImLog.e("ImgUtil downImg", e.toString());
			closeQuietly(out);
			file.delete();
			return null;
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}
}
