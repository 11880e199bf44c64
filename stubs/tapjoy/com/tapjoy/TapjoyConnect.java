// Stand-in for the Tapjoy SDK (an ad and offer-wall service), which is not part of this project:
// it connects nowhere and shows no ads; it logs and remembers what the app asked of it. It has
// Tap Points to hand out, or a full-screen ad to return, only when a test's own call gives it some.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class TapjoyConnect
{
	private static TapjoyConnect instance;
	private static boolean fullScreenAd;
	
	public final List<String> asked = new ArrayList<String>();
	public TapjoyEarnedPointsNotifier earnedPointsNotifier;
	
	private void ask (final String request)
	{
		Log.i("Tapjoy", request);
		asked.add(request);
	}
	
	/**
	 * appId is only logged and secretKey is ignored, whereas the Tapjoy SDK uses both to identify
	 * the app to its servers.
	 */
	public static void requestTapjoyConnect (final Context context, final String appId, final String secretKey)
	{
		instance = new TapjoyConnect();
		instance.ask("connect " + context.getPackageName() + " app " + appId);
	}
	
	public static TapjoyConnect getTapjoyConnectInstance ()
	{
		return instance;
	}
	
	public void showOffers ()
	{
		ask("showOffers");
	}
	
	public void showFullScreenAd ()
	{
		ask("showFullScreenAd");
	}
	
	public void setEarnedPointsNotifier (final TapjoyEarnedPointsNotifier notifier)
	{
		earnedPointsNotifier = notifier;
	}
	
	public void getFullScreenAd (final TapjoyFullScreenAdNotifier notifier)
	{
		ask("getFullScreenAd");
		if (fullScreenAd)
		{
			fullScreenAd = false;
			notifier.getFullScreenAdResponse();
		}
		else
		{
			notifier.getFullScreenAdResponseFailed(0);
		}
	}
	
	// A test's own calls: one full-screen ad to return, Tap Points that the player earned
	public static void giveFullScreenAd ()
	{
		fullScreenAd = true;
	}
	
	public void giveTapPoints (final int points)
	{
		earnedPointsNotifier.earnedTapPoints(points);
	}
}
