/*
 * Hashes a device id into fixed-length hex text that can serve as a Crypto key.
 */
package com.syderio.bingo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class KeyUtil
{
	// A key text bound to the device: the hex SHA-256 digest of its id
	static String deriveKey (final String deviceId)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(deviceId.getBytes(StandardCharsets.UTF_8));
			// %064x zero-pads, so a digest with leading zero bytes still gives 64 hex digits, and
			// signum 1 keeps the number non-negative.
			return String.format("%064x", new BigInteger(1, digest));
		}
		catch (NoSuchAlgorithmException e)
		{
			// Unchecked because SHA-256 is an algorithm every Java platform must provide.
			throw new IllegalStateException(e);
		}
	}
}
