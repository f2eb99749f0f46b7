/* Stand-in for Adjust's attribution SDK, which is not served here: each event is written to the log under "Adjust". */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "trackEvent " + event.token + " " + event.callbackParameters);
    }
}
