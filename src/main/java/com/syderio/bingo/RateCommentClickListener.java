/*
 * Handles the rate dialog button that opens the app's store page. It also records the request as
 * answered, so the dialog is not offered again.
 */
package com.syderio.bingo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateCommentClickListener implements DialogInterface.OnClickListener
{
	final RateDialogRunnable parent;
	
	RateCommentClickListener (final RateDialogRunnable parent)
	{
		this.parent = parent;
	}
	
	@Override
	public final void onClick (final DialogInterface dialog, final int which)
	{
		// The market: link names this app's own package, so it leads to this app's page in the
		// store.
		GeaxBingo.instance.startActivity(new Intent(Intent.ACTION_VIEW,
			Uri.parse("market://details?id=" + GeaxBingo.instance.getPackageName())));
		UserDataStore.setCommentShown ();
	}
}
