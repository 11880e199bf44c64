/*
 * Handles the "no thanks" button of the rate dialog by calling UserDataStore.setCommentShown. The
 * parent runnable is stored but never read.
 */
package com.syderio.bingo;

import android.content.DialogInterface;

final class RateLaterClickListener implements DialogInterface.OnClickListener
{
	final RateDialogRunnable parent;
	
	RateLaterClickListener (final RateDialogRunnable parent)
	{
		this.parent = parent;
	}
	
	@Override
	public final void onClick (final DialogInterface dialog, final int which)
	{
		UserDataStore.setCommentShown ();
	}
}
