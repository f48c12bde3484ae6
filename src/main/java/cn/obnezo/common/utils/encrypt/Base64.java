package cn.obnezo.common.utils.encrypt;

/**
 * Standard Base64; decode answers null for text that is not Base64.
 */
public class Base64 {

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	public static byte[] decode(byte[] data) {
		try {
			// Bad characters or padding give null here instead of an IllegalArgumentException.
			return java.util.Base64.getDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
