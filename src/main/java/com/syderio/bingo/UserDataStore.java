/*
 * Reads and writes the player's saved flag and payment record in the private preferences file
 * pkPrefrences. context must be set, which GeaxBingo.onCreate does, before any call.
 */
package com.syderio.bingo;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

public final class UserDataStore
{
	static Context context;
	
	private static SharedPreferences preferences ()
	{
		return context.getSharedPreferences("pkPrefrences", Context.MODE_PRIVATE);
	}
	
	// The player has answered the rate request
	static void setCommentShown ()
	{
		// commit writes synchronously, so the flag is stored before the call returns.
		preferences().edit().putBoolean("commentShown", true).commit();
	}
	
	static boolean isCommentShown ()
	{
		return preferences().getBoolean("commentShown", false);
	}
	
	// The player's recorded payments, a JSON list
	static String getPayJson ()
	{
		return preferences().getString("payJson", "[]");
	}
	
	static int getPayCount ()
	{
		try
		{
			// With nothing saved, the default [] gives 0. Saved text that is not a JSON array also
			// gives 0.
			return new JSONArray(getPayJson()).length();
		}
		catch (JSONException e)
		{
			return 0;
		}
	}
}
