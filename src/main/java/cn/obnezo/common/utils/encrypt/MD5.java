/*
 * Hashes the UTF-8 bytes of a string with MD5 into 32 lower-case hex characters.
 */
package cn.obnezo.common.utils.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as lower-case hex.
 */
public class MD5 {

	public static String encode(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				// The 0xff mask makes byte -1 print as "ff", and %02x pads 10 to "0a".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
