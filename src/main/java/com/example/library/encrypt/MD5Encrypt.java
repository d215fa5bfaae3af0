/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.example.library.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密：32位小写十六进制，可用作文件名
 */
public class MD5Encrypt implements IEncrypt {

	@Override
	public String encrypt(String src) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255, so -1 prints as "ff"; %02x pads 0x0a
				// to "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java requires MD5 and UTF-8 on every platform, so both checked exceptions are
			// rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
