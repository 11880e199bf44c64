/*
 * Starts Tapjoy and posts the offer wall and the rate dialog to the activity's UI thread.
 * initTapjoy needs UserDataStore.context to be set first. It registers the shared TapjoyListener
 * for earned points before asking for a full-screen ad.
 */
package com.syderio.bingo;

import com.tapjoy.TapjoyConnect;

public final class GameUtils
{
	// Placeholders: the app's own Tapjoy id and secret key go here
	private static final String TAPJOY_APP_ID = "00000000-0000-0000-0000-000000000000";
	private static final String TAPJOY_SECRET_KEY = "secret-key";
	
	static void initTapjoy ()
	{
		TapjoyConnect.requestTapjoyConnect(UserDataStore.context, TAPJOY_APP_ID, TAPJOY_SECRET_KEY);
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(TapjoyListener.getInstance());
		TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(TapjoyListener.getInstance());
	}
	
	public static void showOffers ()
	{
		GeaxBingo.instance.runOnUiThread(new ShowOffersRunnable());
	}
	
	public static void showRateDialog (final int mode)
	{
		// The rate dialog is offered only until the player has answered it once. That flag is kept
		// in preferences.
		if (!UserDataStore.isCommentShown())
		{
			GeaxBingo.instance.runOnUiThread(new RateDialogRunnable(mode));
		}
	}
}
