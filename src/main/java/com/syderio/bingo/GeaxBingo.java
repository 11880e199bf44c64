/*
 * The app's activity. On create it publishes itself and the application context as statics that
 * other classes read. It then starts Tapjoy on the UI thread and collects device stats on a
 * background thread.
 */
package com.syderio.bingo;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GeaxBingo extends Activity
{
	static GeaxBingo instance;
	
	// The game's own thread: the one thread from which the Java side calls into NativeGame
	private final ExecutorService glThread = Executors.newSingleThreadExecutor();
	
	@Override
	protected final void onCreate (final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Set before anything else starts, so later work that reads GeaxBingo.instance or
		// UserDataStore.context finds them.
		instance = this;
		UserDataStore.context = getApplicationContext();
		
		runOnUiThread(new TapjoyInitRunnable());
		
		// A plain thread keeps stats collection off the UI thread.
		new Thread(new Runnable()
		{
			@Override
			public final void run ()
			{
				StatsReporter.collectDeviceInfo();
			}
		}).start();
	}
	
	public final void runOnGLThread (final Runnable runnable)
	{
		// Tasks run one at a time, in the order they were submitted, on one thread.
		glThread.execute(runnable);
	}
}
