/* Stand-in for Umeng's analytics, which is not served here: each call is written to the log under "Umeng". */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("Umeng", "onEvent " + eventId);
    }
}
