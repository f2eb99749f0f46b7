/* Stand-in for the ad SDK's listener (the SDK is an ad service and is not here): it does nothing. */
package com.yifants.sdk;

import com.yifants.ads.model.AdBase;

public abstract class AdListener {
    public void onAdLoadSucceeded(AdBase adBase) {
    }

    public void onAdNoFound(AdBase adBase) {
    }

    public void onAdShow(AdBase adBase) {
    }

    public void onAdClicked(AdBase adBase) {
    }

    public void onAdError(AdBase adBase, String message, Exception e) {
    }

    public void onRewarded(AdBase adBase) {
    }
}
