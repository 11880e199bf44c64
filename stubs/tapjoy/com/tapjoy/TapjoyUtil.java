// Stand-in for the Tapjoy SDK (an ad and offer-wall service), which is not part of this project:
// only the members that the app calls.
package com.tapjoy;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class TapjoyUtil
{
	// The hex SHA-1 digest of the text
	public static String SHA1 (final String text) throws NoSuchAlgorithmException
	{
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%040x", new BigInteger(1, digest));
	}
}
