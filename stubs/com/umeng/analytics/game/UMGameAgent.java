/* Stand-in for Umeng's game analytics, which is not served here: each call is written to the log under "Umeng". */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class UMGameAgent {
    static final String TAG = "Umeng";

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> fields) {
        Log.i(TAG, "onEvent " + eventId + " " + new TreeMap<>(fields));
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }
}
