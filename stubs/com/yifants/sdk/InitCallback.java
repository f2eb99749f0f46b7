/* Stand-in for the ad SDK's start-up callback (the SDK is an ad service and is not here). */
package com.yifants.sdk;

public interface InitCallback {
    void onStart();

    void onEnd();
}
