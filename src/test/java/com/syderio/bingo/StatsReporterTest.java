/*
 * Checks the form StatsReporter posts. The test sets a known IMEI, network operator, native credit
 * and saved payment list, calls collectDeviceInfo twice, and reads what a local StatsServer
 * received. The expected values show how the fields are derived: the IMEI lower-cased as udid,
 * operator 310260 split into country code 310 and network code 260, the payment JSON sent as it is
 * with its entry count 1 as paynum, and credit 25 taken from setOption(25).
 */
package com.syderio.bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import statsserver.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest
{
	@Test
	public void reportPostsDeviceAndPlayerStatsOnce () throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// Set directly because no activity is started in this test.
		UserDataStore.context = context;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setDeviceId("35AB12CD34EF567");
		shadowOf(telephony).setNetworkOperator("310260");
		shadowOf(telephony).setNetworkOperatorName("AT&T Mobility");
		// Gives the native side the credit value that the report must carry.
		NativeGame.setOption(25);
		String pay = "[{\"product\":\"credits_100\",\"price\":\"0.99\"}]";
		// Written to the same file and key that UserDataStore.getPayJson reads.
		context.getSharedPreferences("pkPrefrences", Context.MODE_PRIVATE).edit().putString("payJson", pay).commit();
		
		// Listening before the calls, so no post is missed.
		StatsServer statsServer = new StatsServer();
		StatsReporter.collectDeviceInfo();
		// A second call must send nothing, so the second poll, which waits 1 second, must give
		// null.
		StatsReporter.collectDeviceInfo();
		Map<String, String> report = statsServer.reports.poll(10, TimeUnit.SECONDS);
		Map<String, String> second = statsServer.reports.poll(1, TimeUnit.SECONDS);
		statsServer.stop();
		
		assertEquals("35ab12cd34ef567", report.get("udid"));
		assertEquals(Build.MODEL, report.get("device_name"));
		assertEquals("AT&T Mobility", report.get("carrier_name"));
		assertEquals("310", report.get("mobile_country_code"));
		assertEquals("260", report.get("mobile_network_code"));
		// Fields this test does not set are expected at 0, except level, which is expected at 1.
		assertEquals("0", report.get("coin"));
		assertEquals("0", report.get("exp"));
		assertEquals("25", report.get("credit"));
		assertEquals("1", report.get("level"));
		assertEquals("0", report.get("power"));
		assertEquals(pay, report.get("pay"));
		assertEquals("1", report.get("paynum"));
		assertEquals("com.syderio.bingoworld", report.get("package"));
		assertNull(second);
	}
}
