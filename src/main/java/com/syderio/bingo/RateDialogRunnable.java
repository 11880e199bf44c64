/*
 * Shows the rate-the-app dialog on the UI thread. The positive button goes to
 * RateCommentClickListener and the negative button to RateLaterClickListener.
 */
package com.syderio.bingo;

import android.app.AlertDialog;

import com.syderio.bingoworld.R;

final class RateDialogRunnable implements Runnable
{
	final int mode;
	
	RateDialogRunnable (final int mode)
	{
		this.mode = mode;
	}
	
	@Override
	public final void run ()
	{
		int text1;
		// Mode 1 picks the first message; any other mode picks the second.
		if (mode == 1) text1 = R.string.rate_content; else text1 = R.string.rate_content2;
				
		AlertDialog reminderDialog = new AlertDialog.Builder(GeaxBingo.instance).
			setTitle(text1).
			setPositiveButton(R.string.rate_comment, new RateCommentClickListener(this)).
			setNegativeButton(R.string.rate_no_thanks, new RateLaterClickListener(this)).create();
			
		reminderDialog.show ();
	}
}
