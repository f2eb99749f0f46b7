/* Stand-in for the ad SDK's application hook (the SDK is an ad service and is not here): it logs the start. */
package com.yifants.sdk;

import android.app.Application;
import android.util.Log;

public class BaseApplication {
    public static void init(Application application) {
        Log.i(SDKAgent.TAG, "BaseApplication.init " + application.getPackageName());
    }
}
