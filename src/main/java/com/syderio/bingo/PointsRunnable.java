/*
 * Passes earned points to the native game through NativeGame.setOption. TapjoyListener queues it
 * on the GL thread.
 */
package com.syderio.bingo;

final class PointsRunnable implements Runnable
{
	final TapjoyListener listener;
	final int points;

	PointsRunnable(final TapjoyListener listener, final int points)
	{
		this.listener = listener;
		
		this.points = points;
	}
	
	@Override
	public final void run ()
	{
		NativeGame.setOption(points);
	}
}
