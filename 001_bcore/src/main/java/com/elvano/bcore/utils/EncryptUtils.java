/*
 * Hashing helpers. MD5 turns text into lowercase hex, and deBase64fromString passes its text
 * through.
 */
package com.elvano.bcore.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

	/**
	 * Lowercase hex MD5 of the UTF-8 bytes, 32 characters.
	 */
	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask lifts the signed byte into 0..255 so %02x writes exactly two digits;
				// for example the byte -1 becomes "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this only wraps the checked exception as an
			// unchecked one.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The hosts and labels the code holds stay hidden: the text is handed back as it is.
	 */
	public static String deBase64fromString(String text) {
		return text;
	}
}
