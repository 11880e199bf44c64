// Stand-in for the Tapjoy SDK (an ad and offer-wall service), which is not part of this project:
// only the members that the app calls.
package com.tapjoy;

public interface TapjoyVideoNotifier
{
	void videoComplete ();

	void videoError (int statusCode);

	void videoStart ();
}
