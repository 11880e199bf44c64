/*
 * Checks DeviceIdentity on a Robolectric device: the IMEI, lower-cased, is the device id; without
 * a usable IMEI an emulator id is made once and kept; the app version is read; and encrypted text
 * decrypts only under the same device id. Each test starts the activity so UserDataStore.context
 * is set, and grants the phone-state permission so the IMEI can be read.
 */
package com.syderio.bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest
{
	private Context context;
	
	@Before
	public void start ()
	{
		Robolectric.buildActivity(GeaxBingo.class).setup();
		context = UserDataStore.context;
		shadowOf(GeaxBingo.instance.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}
	
	private void setImei (final String imei)
	{
		shadowOf(context.getSystemService(TelephonyManager.class)).setDeviceId(imei);
	}
	
	@Test
	public void imeiIsTheIdLowerCased ()
	{
		setImei("35AB12CD34EF567");
		assertEquals("35ab12cd34ef567", DeviceIdentity.getDeviceId(context));
	}
	
	@Test
	public void withoutImeiOrSerialAnEmulatorIdIsSavedAndKept ()
	{
		// This test treats this IMEI as none. With no serial either, the id must match 'emulator'
		// followed by 32 characters from 0-9a-t, be saved under emulatorDeviceId, and be returned
		// unchanged by the next call.
		setImei("000000000000000");
		String id = DeviceIdentity.getDeviceId(context);
		assertTrue(id.matches("emulator[0-9a-t]{32}"));
		assertEquals(id, context.getSharedPreferences("pkPrefrences", Context.MODE_PRIVATE).getString("emulatorDeviceId", null));
		assertEquals(id, DeviceIdentity.getDeviceId(context));
	}
	
	@Test
	public void appVersionIsTheManifestVersionName ()
	{
		// 1.0 is the versionName that the test build's manifest gives.
		assertEquals("1.0", DeviceIdentity.getAppVersion(context));
	}
	
	@Test
	public void encryptionIsBoundToTheDevice ()
	{
		setImei("35AB12CD34EF567");
		// encrypt and decrypt take no context, so they must find the device id themselves. That is
		// why changing the IMEI below changes the key.
		String encrypted = DeviceIdentity.encrypt("player 42");
		assertNotEquals("player 42", encrypted);
		assertEquals("player 42", DeviceIdentity.decrypt(encrypted));
		
		setImei("490154203237518");
		// A key that no longer matches gives null, not an exception.
		assertNull(DeviceIdentity.decrypt(encrypted));
	}
	
	@Test
	public void damagedTextDecryptsToNull ()
	{
		String encrypted = DeviceIdentity.encrypt("player 42");
		// Replacing the first character with A, or with B when it already is A, always alters the
		// text. decrypt must then give null.
		assertNull(DeviceIdentity.decrypt((encrypted.charAt(0) == 'A' ? "B" : "A") + encrypted.substring(1)));
	}
}
