/*
 * Opens the Tapjoy offers screen through the shared TapjoyConnect instance when run.
 */
package com.syderio.bingo;

import com.tapjoy.TapjoyConnect;

final class ShowOffersRunnable implements Runnable
{
	@Override
	public final void run ()
	{
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}
}
