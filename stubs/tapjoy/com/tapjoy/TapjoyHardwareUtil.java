// Stand-in for the Tapjoy SDK (an ad and offer-wall service), which is not part of this project:
// only the members that the app calls, reading the values from Android.
package com.tapjoy;

import android.os.Build;

public final class TapjoyHardwareUtil
{
	public String getSerial ()
	{
		return Build.SERIAL;
	}
}
