/*
 * Turns bytes into Base64 text with no line breaks, using Android's codec, and turns such text
 * back into bytes.
 */
package com.syderio.billing.error;

import android.util.Base64;

public final class TextCodec
{
	public static String encode (final byte[] data)
	{
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
	
	public static byte[] decode (final String text)
	{
		return Base64.decode(text, Base64.DEFAULT);
	}
}
