/*
 * Starts the activity as the app does and checks its statics, the Tapjoy connection and the stats
 * report sent to a local StatsServer. The server is created before the activity, so it is
 * listening when the background stats thread posts.
 */
package com.syderio.bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import com.tapjoy.TapjoyConnect;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import statsserver.StatsServer;

// The app's start; run alone with -Drobolectric.logging=stdout it also shows what the start did
@RunWith(RobolectricTestRunner.class)
public class GeaxBingoTest
{
	@Test
	public void startConnectsTapjoyAndReportsStats () throws Exception
	{
		// as on current devices, the app may not read the IMEI
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		StatsServer statsServer = new StatsServer();
		GeaxBingo activity = Robolectric.buildActivity(GeaxBingo.class).setup().get();
		// Runs whatever is still queued on the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		
		assertSame(activity, GeaxBingo.instance);
		assertSame(RuntimeEnvironment.getApplication(), UserDataStore.context);
		TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance();
		// The stub records a connect as 'connect <package> app <id>', so this checks that the
		// application context's package name was passed.
		assertTrue(tapjoy.asked.get(0).startsWith("connect com.syderio.bingoworld"));
		assertSame(TapjoyListener.getInstance(), tapjoy.earnedPointsNotifier);
		
		// The report comes from the stats thread, so the test waits up to 20 seconds rather than
		// reading at once.
		Map<String, String> report = statsServer.reports.poll(20, TimeUnit.SECONDS);
		// Stopped before the asserts, so the port is freed even when one fails.
		statsServer.stop();
		assertNotNull(report);
		assertEquals("com.syderio.bingoworld", report.get("package"));
		// With the permission off, the IMEI cannot be read and the udid falls back to an emulator
		// id.
		assertTrue(report.get("udid").matches("emulator[0-9a-t]{32}"));
	}
}
