/*
 * Works out one identifier per device and uses it as the key source for encrypting and decrypting
 * strings. getDeviceId tries the telephony device id first. On SDK 9 and later it then tries
 * Build.SERIAL. As a last resort it uses a random id that starts with "EMULATOR" and is saved in
 * shared preferences, so later runs reuse it. encrypt and decrypt both pass that id through
 * KeyUtil.deriveKey, using UserDataStore.context, which must be set before either is called.
 */
package com.syderio.bingo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Field;

public final class DeviceIdentity
{
	/**
	 * Build.SERIAL is read through reflection so this still runs where the field is missing. Any
	 * failure keeps the preset default, which getDeviceId rejects as a bad id.
	 */
	private static String getSerial()
	{
		String serial = "0x321531243215321543214234";
		try
		{
			Class c = Build.class;
			Field f = c.getField("SERIAL");
			serial = (String) f.get(c);
		}
		catch(Exception e)
		{
		}
		return serial;
	}

	public static String getDeviceId(Context context)
	{
		String deviceId = null;
		SharedPreferences sharedPreferences = context.getSharedPreferences("pkPrefrences", Context.MODE_PRIVATE);
		try
		{
			TelephonyManager manager = (TelephonyManager)(context.getSystemService(Context.TELEPHONY_SERVICE));
			if (manager != null)
			{
				try
				{
					deviceId = manager.getDeviceId();
				}
				catch (Exception e)
				{
					// Not allowed to read it: the serial or an emulator id is used
				}
			}
			// An id is rejected when it is null, empty, all zeros or "0".
			boolean badId = (deviceId == null || deviceId.length() == 0 || deviceId.equals("000000000000000") || deviceId.equals("0"));
			if (!badId)
			{
				deviceId = deviceId.toLowerCase();
			}
			
			// The serial is tried only when the first id was rejected and the SDK is 9 or later.
			// It is also rejected when it is "unknown" or equal to getSerial's default.
			if (badId && Integer.parseInt(android.os.Build.VERSION.SDK) >= 9)
			{
				deviceId = getSerial();
				badId = (deviceId == null || deviceId.length() == 0 || deviceId.equals("000000000000000") || deviceId.equals("0") || deviceId.equals("unknown") || deviceId.equals("0x321531243215321543214234"));
				if (!badId)
				{
					deviceId = deviceId.toLowerCase();
				}
			}
			if (badId)
			{
				String value = "EMULATOR";
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(value);

				// A saved id is reused so the value, and any key derived from it, stays the same
				// across runs.
				String savedEmulatorDeviceId = sharedPreferences.getString("emulatorDeviceId", null);
				if (savedEmulatorDeviceId != null && !savedEmulatorDeviceId.equals(""))
				{
					deviceId = savedEmulatorDeviceId;
				}
				else
				{
					String tableOfChars = "1234567890abcdefghijklmnopqrstuvw";
					for(int i = 0; i < 32; i++)
					{
						// The index runs from 0 to 29. For example, random 0.457 gives 45, and 45
						// % 30 = 15, which is 'f'. The final id is "emulator" plus 32 such
						// characters, 40 characters in all.
						int posOffset = ((int)(100 * Math.random()) % 30);
						stringBuffer.append(tableOfChars.charAt(posOffset));
					}
					deviceId = stringBuffer.toString().toLowerCase();
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("emulatorDeviceId", deviceId);
					editor.commit();
				}
			}
		}
		catch (Exception e)
		{
			// Any other exception, such as an SDK string that is not a number, ends as null, which
			// becomes the empty string below.
			deviceId = null;
		}
		if (null == deviceId) {
			return "";
		}
        return deviceId;
	}
	public static String encrypt(final String id)
	{
		// The key comes from the current device id, and TextCodec turns the encrypted bytes into
		// text.
		byte[] encrypted = Crypto.encrypt(id, KeyUtil.deriveKey(DeviceIdentity.getDeviceId(UserDataStore.context)));
		return com.syderio.billing.error.TextCodec.encode(encrypted);

	}

	public static String getAppVersion(Context context)
	{
		String result = "";
		try
		{
			result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// A null or empty versionName becomes a fixed placeholder text. A failed lookup leaves
			// the empty string.
			if (null == result || (result!= null && 0 >= result.length()))
				result = "Unkown version";
		}
		catch (Exception e)
		{
		}
		return result;
	}
	public static String decrypt(final String id)
	{
		String newId = null;
		String deviceId = DeviceIdentity.getDeviceId(UserDataStore.context);
		String passwd = KeyUtil.deriveKey(deviceId);
		try
		{
			// Reverses encrypt: the text is decoded to bytes and decrypted with a key derived the
			// same way. On failure the error is logged and null is returned.
			newId = new String(Crypto.decrypt(com.syderio.billing.error.TextCodec.decode(id), passwd));
		}
		catch (Exception e)
		{
			Log.e("SLOTS", e.getMessage(), e);
		}
		return newId;
	}
}
