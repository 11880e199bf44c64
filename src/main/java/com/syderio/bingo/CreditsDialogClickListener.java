/*
 * Listener for the OK button of the credits dialog. It keeps its runnable but does nothing on
 * click, so the button only closes the dialog.
 */
package com.syderio.bingo;

import android.content.DialogInterface;

final class CreditsDialogClickListener implements DialogInterface.OnClickListener
{
	final CreditsDialogRunnable parent;
	
	CreditsDialogClickListener(final CreditsDialogRunnable parent)
	{
		this.parent = parent;
	}
	
	@Override
	public final void onClick (final DialogInterface dialog, final int which)
	{
	}
}
