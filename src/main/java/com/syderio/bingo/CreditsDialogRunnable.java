/*
 * Builds and shows an alert that tells the user how many free credits just arrived. It must run on
 * the UI thread, which is where TapjoyListener posts it.
 */
package com.syderio.bingo;

import android.app.AlertDialog;

final class CreditsDialogRunnable implements Runnable
{
	final TapjoyListener listener;
	final int credits;
	
	CreditsDialogRunnable(final TapjoyListener listener, final int totalPoints)
	{
		this.listener = listener;
		
		credits = totalPoints;
	}
	
	@Override
	public final void run ()
	{
		// The count is put into the title: 25 gives "You've just received free 25 credits!".
		// GeaxBingo.instance must already exist when this runs.
		AlertDialog creditsDialog = new AlertDialog.Builder(GeaxBingo.instance).
			setTitle(String.format("You've just received free %d credits!", credits)).
			setPositiveButton("OK", new CreditsDialogClickListener(this)).create();
			
		creditsDialog.show();
	}
}
