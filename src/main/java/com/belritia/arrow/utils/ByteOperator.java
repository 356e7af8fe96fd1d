/*
 * Converts between Java values and byte arrays for a simple binary format: ints and longs as
 * fixed-width bytes, strings as bytes, and strings framed by a 4-byte big-endian length.
 * stringToStream writes that framed form and bytesToStringIncludeDataLength reads it back, both
 * relying on intToBytes and the offset form of bytesToInt.
 */
package com.belritia.arrow.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class ByteOperator {
	
	/**
	 * Reads bytes[0] as the lowest byte, so {1,0,0,0} gives 1; each byte is masked into its own
	 * 8-bit slot before OR-ing, which stops negative bytes from sign-extending.
	 */
	public static int bytesToInt(byte[] bytes) {
        int num = bytes[0] & 0xFF;
        num |= ((bytes[1] << 8) & 0xFF00);
        num |= ((bytes[2] << 16) & 0xFF0000);
        num |= ((bytes[3] << 24) & 0xFF000000);
        return num;
    }
	
	
	/**
	 * Writes the most significant byte first, so 258 becomes {0,0,1,2}.
	 */
	public static byte[] intToBytes(int data) {
        byte[] result = new byte[4];
        result[0] = (byte) ((data >> 24) & 0xFF);
        result[1] = (byte) ((data >> 16) & 0xFF);
        result[2] = (byte) ((data >> 8) & 0xFF);
        result[3] = (byte) (data & 0xFF);
        return result;
    }
	
	public static void copyIntToBytes(byte[] desc,int data,int start) {
		byte[] tmp = intToBytes(data);
		System.arraycopy(tmp, 0, desc, start, 4);
	}

	public static long bytesToLong(byte[] b,int start) {
		return ((((long) b[start + 0] & 0xff) << 56)
				| (((long) b[start + 1] & 0xff) << 48)
				| (((long) b[start + 2] & 0xff) << 40)
				| (((long) b[start + 3] & 0xff) << 32)
				| (((long) b[start + 4] & 0xff) << 24)
				| (((long) b[start + 5] & 0xff) << 16)
				| (((long) b[start + 6] & 0xff) << 8) | (((long) b[start + 7] & 0xff) << 0));
	}

	public static byte[] longToBytes(long data) {
		byte[] bytes = new byte[] { (byte) (data >>> 56), (byte) (data >>> 48),
				(byte) (data >>> 40), (byte) (data >>> 32),
				(byte) (data >>> 24), (byte) (data >>> 16), (byte) (data >>> 8),
				(byte) (data >>> 0), };
		return bytes;
	}
	
	public static long bytesToLong(byte[] b) {
		return bytesToLong(b,0);
	}

	/**
	 * Returns null when len is negative; otherwise decodes len bytes from start as UTF-8 and
	 * trims, which also strips the zero padding left by stringToBytes(data, dataSize).
	 */
	public static String bytesToString(byte[] data, int start, int len) {
		byte[] tmp;
		String s = null;
		if (len >= 0) {
			tmp = new byte[len];
			System.arraycopy(data, start, tmp, 0, len);
			try {
				s = new String(tmp, "utf-8").trim();
			} catch (UnsupportedEncodingException e) {

			}
		}
		return s;
	}

	/**
	 * Pads with zeros or truncates to exactly dataSize bytes using the platform default charset,
	 * e.g. "abc" with size 5 gives a,b,c,0,0.
	 */
	public static byte[] stringToBytes(String data, int dataSize) {
		byte[] tmp = data.getBytes();
		byte[] result = new byte[dataSize];
		System.arraycopy(tmp, 0, result, 0, tmp.length < dataSize ? tmp.length
				: dataSize);
		return result;
	}
	
	public static byte[] stringToBytes(String data) {
		return data.getBytes();
	}

	public static int bytesToInt(byte[] data, int start) {
		int result = 0;

		if (start >= 0) {
			int value = 0;

			for (int i = 0; i < 4; i++) {
				// shift runs 24, 16, 8, 0, so data[start] lands in the top byte; a negative start
				// yields 0.
				int shift = (4 - 1 - i) * 8;
				value += (data[i + start] & 0x000000FF) << shift;// 往高位游
			}
			result = value;
		}

		return result;
	}

	/**
	 * Returns null for null or empty input; otherwise each byte becomes two lowercase hex digits
	 * plus a space, e.g. {0x0A, 0xFF} gives "0a ff ".
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv + " ");
		}
		return stringBuilder.toString();
	}

	public static void stringToStream(String data, OutputStream stream) {
		try {
			// Null and empty strings both become a bare zero length with no payload; IOException
			// is rethrown unchecked.
			if (data == null || data.length() == 0) {
				stream.write(intToBytes(0));
			} else {
				byte[] tmp = stringToBytes(data);
				stream.write(intToBytes(tmp.length));// write len
				stream.write(tmp);// write data
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static Pair<Integer, String> bytesToStringIncludeDataLength(
			byte[] data, int start) {
		// Yields (0, null) if the length prefix or its declared payload would run past the array's
		// end; otherwise (length, trimmed text).
		if (data.length - start < 4) {
			return new Pair<Integer, String>(0, null);
		}
		int length = bytesToInt(data, start);
		if (data.length - start - 4 < length) {
			return new Pair<Integer, String>(0, null);
		} else {
			String result = bytesToString(data, start + 4, length);
			return new Pair<Integer, String>(length, result);
		}
	}
}
