/*
 * Hex SHA-256 digest, used to sign and check gateway requests; the result is always 64 characters.
 */
package dbg.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HashUtil {
	/**
	 * SHA-256 of the text's UTF-8 bytes as lower-case hex.
	 */
	public static String hashSHA256(String text) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : hash) {
			// %02x prints the byte unsigned and keeps the leading zero, so -1 becomes ff and 10
			// becomes 0a.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
