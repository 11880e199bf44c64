/*
 * Checks the app's use of Tapjoy through the requests the stub records. The offer wall opens,
 * earned Tap Points are added to the native credit and announced in a dialog, and a full-screen ad
 * is shown only when one comes back.
 */
package com.syderio.bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tapjoy.TapjoyConnect;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TapjoyTest
{
	/**
	 * Starting the activity connects Tapjoy again, and each connect makes a new stub instance with
	 * an empty request list.
	 */
	private static TapjoyConnect start ()
	{
		Robolectric.buildActivity(GeaxBingo.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return TapjoyConnect.getTapjoyConnectInstance();
	}
	
	private static int credit ()
	{
		// Takes the digits after credit= in the native version text, so '... credit=32 ...' gives
		// 32. Text without credit= is left whole and fails to parse.
		return Integer.parseInt(NativeGame.getNativeVersion().replaceAll(".*credit=(\\d+).*", "$1"));
	}
	
	@Test
	public void showOffersOpensTheOfferWall ()
	{
		TapjoyConnect tapjoy = start();
		GameUtils.showOffers();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tapjoy.asked.contains("showOffers"));
	}
	
	@Test
	public void earnedPointsBecomeCredits () throws Exception
	{
		TapjoyConnect tapjoy = start();
		int before = credit();
		tapjoy.giveTapPoints(7);
		
		// The GL thread runs tasks in order, so once a task queued now has finished, work queued
		// there earlier has finished too, and credit can be read.
		CountDownLatch glThreadDone = new CountDownLatch(1);
		GeaxBingo.instance.runOnGLThread(glThreadDone::countDown);
		assertTrue(glThreadDone.await(10, TimeUnit.SECONDS));
		assertEquals(before + 7, credit());
		
		// The announcement dialog is shown through the main looper, so the looper is idled before
		// its title is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("You've just received free 7 credits!",
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
	
	@Test
	public void fullScreenAdIsShownOnlyWhenReturned ()
	{
		TapjoyConnect tapjoy = start();
		assertTrue(tapjoy.asked.contains("getFullScreenAd"));
		assertFalse(tapjoy.asked.contains("showFullScreenAd"));
		
		// Hands out one ad. The next start's getFullScreenAd then succeeds, and the app asks for
		// the ad to be shown.
		TapjoyConnect.giveFullScreenAd();
		assertTrue(start().asked.contains("showFullScreenAd"));
	}
}
