/*
 * Stand-in for the ad SDK's purchase verification, a server that is not here. It writes each order
 * it is asked about to the log under "VerifyPurchaseUtil" and always refuses it.
 */
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;

public class VerifyPurchaseUtil {
    private static final String TAG = "VerifyPurchaseUtil";
    private static final int REFUSED = -1;
    private static final VerifyPurchaseUtil instance = new VerifyPurchaseUtil();
    private OnVerifyPurchaseListener listener;

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase order);

        void onVerifyError(int errorCode, GooglePurchase order);
    }

    public static VerifyPurchaseUtil getInstance() {
        return instance;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int seconds) {
        Log.i(TAG, "setMaxVerifyTime " + seconds);
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        Log.i(TAG, "setOnVerifyPurchaseListener " + listener.getClass().getSimpleName());
        this.listener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        Log.i(TAG, "build " + activity.getClass().getSimpleName());
        return this;
    }

    public void verifyPurchase(int responseCode, Purchase purchase, String notes) {
        Log.i(TAG, "verifyPurchase " + responseCode + " " + purchase.getSku() + " "
                + purchase.getPurchaseToken() + " " + notes);
        // The refusal comes back synchronously, inside verifyPurchase, with code -1, so the
        // listener must be set before the first call.
        listener.onVerifyError(REFUSED, new GooglePurchase(purchase));
    }
}
