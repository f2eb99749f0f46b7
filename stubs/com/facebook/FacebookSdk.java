/*
 * Stand-in for the Facebook SDK's start (the sign-in service is not here). Its state belongs to
 * one application: started in another, it begins signed out with no trackers.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    private static Context application;

    public static void sdkInitialize(Context context) {
        Log.i("Facebook", "sdkInitialize " + context.getPackageName());
        if (application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            AccessToken.setCurrentAccessToken(null);
            ProfileTracker.live.clear();
            Profile.setCurrentProfile(null);
        }
    }
}
