package com.belritia.arrow.utils.encrypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES (DESede/ECB/PKCS5Padding). The 24-byte key is the key string's first 24 UTF-8 bytes,
 * zero-padded when shorter. Callers Base64 the bytes where they need text.
 */
public class Des3Coder {

	public static byte[] des3EncodeECB(String key, byte[] data) throws Exception {
		return des3(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] des3DecodeECB(String key, byte[] data) throws Exception {
		return des3(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] des3(int mode, String key, byte[] data) throws Exception {
		byte[] k = new byte[24];
		byte[] kb = key.getBytes("UTF-8");
		System.arraycopy(kb, 0, k, 0, Math.min(kb.length, 24));
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(k)));
		return cipher.doFinal(data);
	}
}
