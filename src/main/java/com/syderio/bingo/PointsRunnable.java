package com.syderio.bingo;

final class PointsRunnable implements Runnable
{
	final TapjoyListener listener;
	final int points;

	PointsRunnable(final TapjoyListener listener, final int parameter)
	{
		this.listener = listener;
		
		points = parameter;
	}
	
	@Override
	public final void run ()
	{
		NativeGame.setOption(points);
	}
}
