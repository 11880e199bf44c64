/*
 * Calls GameUtils.initTapjoy on whichever thread the runnable is posted to.
 */
package com.syderio.bingo;

final class TapjoyInitRunnable implements Runnable
{
	@Override
	public final void run()
	{
                GameUtils.initTapjoy();
	}
}
