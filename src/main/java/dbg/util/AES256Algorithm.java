/*
 * Encrypts text to Base64 and back under any key string. The string is hashed into a 256-bit AES
 * key, so both sides need only share the same string.
 */
package dbg.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES256Algorithm {
	/**
	 * No IV is used or stored, so the Base64 text is the whole message. Padding rounds the UTF-8
	 * length up to the next 16-byte block: 12 bytes give 16, and 16 bytes give 32.
	 */
	private static final String Transformation = "AES/ECB/PKCS5Padding";
	
	/**
	 * Encrypts the text's UTF-8 bytes and returns them as Base64.
	 */
	public String encrypt(String key, String text) throws Exception {
		// A new Cipher is made on every call because a Cipher holds state between init and
		// doFinal, so callers can use one instance for both directions.
		Cipher cipher = Cipher.getInstance(Transformation);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}
	
	/**
	 * Decrypts Base64 data made by encrypt with the same key. Throws on a wrong key or bad data.
	 */
	public String decrypt(String key, String data) throws Exception {
		Cipher cipher = Cipher.getInstance(Transformation);
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
		// The Base64 decoder throws IllegalArgumentException on malformed input before any
		// decryption takes place.
		return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
	}
	
	/**
	 * The 256-bit AES key is SHA-256 of the key string's UTF-8 bytes.
	 */
	private static SecretKeySpec secretKey(String key) throws Exception {
		byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(keyBytes, "AES");
	}
}
