// Stand-in for the Tapjoy SDK (an ad and offer-wall service), which is not part of this project:
// only the members that the app calls.
package com.tapjoy;

import android.view.View;

public interface TapjoyDisplayAdNotifier
{
	void getDisplayAdResponse (View view);

	void getDisplayAdResponseFailed (String error);
}
