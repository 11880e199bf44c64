/*
 * Drives GameUtils.showRateDialog through Robolectric. The title depends on the mode, the rate
 * button opens the store page, and after either the rate or the no-thanks button no new dialog
 * appears. show and click idle the main looper so that work posted to the UI thread has run before
 * the checks.
 */
package com.syderio.bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.syderio.bingoworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest
{
	private GeaxBingo activity;
	
	@Before
	public void start ()
	{
		activity = Robolectric.buildActivity(GeaxBingo.class).setup().get();
	}
	
	private static AlertDialog show (final int mode)
	{
		GameUtils.showRateDialog(mode);
		shadowOf(Looper.getMainLooper()).idle();
		// Gives the last dialog created. When nothing new is shown, the earlier dialog comes back,
		// and the tests use this to prove that no second dialog appeared.
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	
	private static void click (final AlertDialog dialog, final int button)
	{
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void titleFollowsTheMode ()
	{
		// Mode 1 takes its title from rate_content and mode 2 from rate_content2.
		assertEquals(activity.getString(R.string.rate_content), shadowOf(show(1)).getTitle().toString());
		assertEquals(activity.getString(R.string.rate_content2), shadowOf(show(2)).getTitle().toString());
	}
	
	@Test
	public void rateOpensTheStorePageAndIsNotAskedAgain ()
	{
		AlertDialog dialog = show(1);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.syderio.bingoworld", store.getDataString());
		// Getting the same dialog back means nothing new was shown, because answering set the
		// comment flag.
		assertSame(dialog, show(2));
	}
	
	@Test
	public void noThanksIsNotAskedAgain ()
	{
		AlertDialog dialog = show(2);
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		// The no-thanks button must also mark the request as answered.
		assertSame(dialog, show(1));
	}
}
