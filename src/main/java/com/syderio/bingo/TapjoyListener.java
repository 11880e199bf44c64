/*
 * Receives Tapjoy callbacks for points, ads and videos through one shared instance returned by
 * getInstance. Earned points are sent to the native game on the GL thread, and a credits dialog is
 * shown on the UI thread. A returned full-screen ad is shown at once. The award and spend
 * responses and the full-screen ad failure only log a line, and every other callback does nothing.
 */
package com.syderio.bingo;

import android.util.Log;
import android.view.View;

import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;

public final class TapjoyListener implements TapjoyAwardPointsNotifier, TapjoyDisplayAdNotifier, TapjoyEarnedPointsNotifier, TapjoyFullScreenAdNotifier, TapjoyNotifier, TapjoySpendPointsNotifier, TapjoyVideoNotifier
{

	// The single shared instance of TapjoyListener
    private static final TapjoyListener instance = new TapjoyListener();

    /**
     * Returns the single instance of TapjoyListener
     * 
     * @return The instance of TapjoyListener
     */
    public static TapjoyListener getInstance() {
        // The instance is created when the class loads, so every caller gets the same object
        // without any locking.
        return instance;
    }


	/**
	 * Called with the number of Tap Points that were earned. The points are
	 * handed to the game on the GL thread and a dialog tells the user about them.
	 * 
	 * @param totalPoints The number of points that were earned
	 */ 
	@Override
	public final void earnedTapPoints(final int totalPoints)
	{
		// Logs under the SLOTS tag, the same tag DeviceIdentity uses for decryption errors.
		Log.i("SLOTS", "earnedTapPoints");
		
		// Two separate runnables are used because the native game runs on the GL thread while the
		// dialog needs the UI thread. They run independently, so the dialog may appear before or
		// after the game receives the points.
		GeaxBingo.instance.runOnGLThread(new PointsRunnable(this, totalPoints));
		// Both runnables get this listener, but each one only acts on the point count.
		GeaxBingo.instance.runOnUiThread(new CreditsDialogRunnable(this, totalPoints));
	}

	/** 
	 * Called with the result of awarding Tap Points; only logged.
	 * 
	 * @param currencyName	The name of the virtual currency
	 * @param pointTotal	The user's point total
	 */
	@Override
	public final void getAwardPointsResponse(final String currencyName,
			final int pointTotal)
	{
		// Nothing happens beyond this log line; the new total is not passed to the game.
		Log.i("SLOTS", "getAwardPointsResponse");
		
	}

	/** 
	 * Called when awarding Tap Points failed; not handled.
	 * 
	 * @param error	The error message
	 */
	@Override
	@SuppressWarnings("unused")
	public final void getAwardPointsResponseFailed(final String error)
	{
	}

	/**
	 * Called with a banner ad view; not handled.
	 * @param view
	 *            {@link View} objects of Banner ad
	 */
	@Override
	@SuppressWarnings("unused")
	public final void getDisplayAdResponse(final View view)
	{
		
	}

	/**
	 * Called when no banner ad is available; not handled.
	 * @param error
	 *            error string
	 */
	@Override
	@SuppressWarnings("unused")
	public final void getDisplayAdResponseFailed(final String error)
	{
		
	}

	/** 
	 * Called when a Full Screen Ad was returned; shows it right away.
	 */
	@Override
	public final void getFullScreenAdResponse()
	{
		Log.i("SLOTS", "Displaying Full Screen Ad..");

		// The ad is shown as soon as the response arrives, with no further check.
		TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
	}
	
	/** 
	 * Called when no Full Screen Ad was returned; only logged.
	 * @param errorCode		The error code
	 */
	@Override
	public final void getFullScreenAdResponseFailed(int errorCode)
	{
		// Only the error code is logged, and no new request is made.
		Log.i("SLOTS", "No Full Screen Ad to display: " + errorCode);
	}

	/** 
	 * Called with the result of spending Tap Points; only logged.
	 * 
	 * @param currencyName	The name of the virtual currency
	 * @param pointTotal	The user's point total
	 */
	@Override
	public final void getSpendPointsResponse(final String currencyName,
			final int pointTotal)
	{
		// As with awards, only this line is logged, and the spent total does not reach the game.
		Log.i("SLOTS", "getSpendPointsResponse");
		
	}

	/** 
	 * Called when spending Tap Points failed; not handled.
	 * 
	 * @param error	The error message
	 */
	@Override
	@SuppressWarnings("unused")
	public final void getSpendPointsResponseFailed(final String error)
	{
		
	}

	/** 
	 * Called with the user's updated points; not handled.
	 * 
	 * @param currencyName The name of the virtual currency
	 * @param pointTotal The total number of points 
	 */
	@Override
	@SuppressWarnings("unused")
	public final void getUpdatePoints(final String currencyName,
			final int pointTotal)
	{
		
	}
	
	/** 
	 * Called when the points update failed; not handled.
	 * 
	 * @param error	The error message
	 */
	@Override
	@SuppressWarnings("unused")
	public final void getUpdatePointsFailed(final String error)
	{
	}
	
	/** 
	 * Called when a video ad completed; not handled.
	 */
	@Override
	@SuppressWarnings("unused")
	public final void videoComplete()
	{
		
	}
	
	/** 
	 * Called when a video ad had an error; not handled.
	 * 
	 * @param statusCode	 Status code of the error
	 */
	@Override
	@SuppressWarnings("unused")
	public final void videoError(int statusCode)
	{
		
	}
	
	/** 
	 * Called when a video ad starts; not handled.
	 */
	@Override
	@SuppressWarnings("unused")
	public final void videoStart()
	{
		

	}
}
