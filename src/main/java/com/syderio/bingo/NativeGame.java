/*
 * Java entry points into the native library bingo, which is loaded once, when the class is first
 * used.
 */
package com.syderio.bingo;

public final class NativeGame
{
	static
	{
		System.loadLibrary("bingo");
	}
	
	public static native void setOption (int points);
	
	public static native String getNativeVersion ();
}
