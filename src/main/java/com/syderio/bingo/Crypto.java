/*
 * Encrypts a string under a key text and decrypts the result. Both directions build their cipher
 * through one helper, so the AES key is always the SHA-256 digest of the key text's UTF-8 bytes.
 * What encrypt returns is exactly what decrypt takes apart.
 */
package com.syderio.bingo;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES-GCM keyed by a key text; the random IV leads the encrypted bytes
final class Crypto
{
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;
	
	private static Cipher cipher (final int mode, final String key, final byte[] iv) throws GeneralSecurityException
	{
		// Hashing turns a key text of any length into a 32-byte AES key, and the same text always
		// gives the same key, which is what lets decrypt undo encrypt.
		byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new GCMParameterSpec(TAG_BITS, iv));
		return cipher;
	}
	
	static byte[] encrypt (final String text, final String key)
	{
		try
		{
			byte[] iv = new byte[IV_LENGTH];
			// A fresh IV on each call makes the same text encrypt differently every time, and GCM
			// must not reuse an IV with one key.
			new SecureRandom().nextBytes(iv);
			byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
			// For a 9-byte text GCM gives 9 bytes plus a 16-byte tag, so the result is 12 + 25 =
			// 37 bytes.
			return ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array();
		}
		catch (GeneralSecurityException e)
		{
			// Rethrown unchecked so that callers of encrypt need not handle it.
			throw new IllegalStateException(e);
		}
	}
	
	// Throws on a wrong key or damaged data
	static byte[] decrypt (final byte[] data, final String key) throws GeneralSecurityException
	{
		// The first 12 bytes are the IV. The rest, ciphertext with its tag, is checked and
		// decrypted in one doFinal.
		return cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, IV_LENGTH))
			.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
	}
}
