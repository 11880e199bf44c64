// Stand-in for the Tapjoy SDK (an ad and offer-wall service), which is not part of this project:
// only the members that the app calls, reading the values from Android.
package com.tapjoy;

import android.content.Context;
import android.content.res.Configuration;

public final class TapjoyDisplayMetricsUtil
{
	private final Context context;
	
	public TapjoyDisplayMetricsUtil (final Context context)
	{
		this.context = context;
	}
	
	public int getScreenDensity ()
	{
		return context.getResources().getDisplayMetrics().densityDpi;
	}
	
	public int getScreenLayoutSize ()
	{
		return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}
}
