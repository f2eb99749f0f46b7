/*
 * Stand-in for the ad SDK's billing helper and the store behind it, which are not here. Each call
 * is written to the log under "GoogleBillingUtil". The store's catalog is a JSON array of product
 * details in a file named by the Java system property "billing.catalog". The store takes no
 * payment and holds no orders: every purchase fails unpaid and nothing is left to consume.
 */
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GoogleBillingUtil {
    private static final String TAG = "GoogleBillingUtil";
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_NOT_OWNED = 8;
    private static final GoogleBillingUtil instance = new GoogleBillingUtil();
    private String[] inAppSKUS = new String[0];
    private OnStartSetupFinishedListener setupListener;
    private OnQueryFinishedListener queryListener;
    private OnQueryUnConsumeOrderListener unConsumeListener;
    private OnPurchaseFinishedListener purchaseListener;
    private OnConsumeFinishedListener consumeListener;

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int errorCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> skuDetails);

        void onQueryFail(int responseCode, String message, List<SkuDetails> skuDetails);

        void onQueryError();
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int responseCode, Purchase purchase);

        void onPurchasePending(int responseCode, Purchase purchase);

        void onPurchaseCanceled();

        void onPurchaseFailed(int responseCode);

        void onPurchaseError(String errorMessage);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int responseCode, String purchaseToken);

        void onRepeatConsume(String purchaseToken);
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int queryCode, List<GooglePurchase> purchases);

        void onQueryUnConsumeFail(int responseCode, String message);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String errorCode, int queryCode, List<Purchase> purchases);
    }

    public static GoogleBillingUtil getInstance() {
        return instance;
    }

    public GoogleBillingUtil setDebugAble(boolean debug) {
        Log.i(TAG, "setDebugAble " + debug);
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        Log.i(TAG, "setInAppSKUS " + Arrays.toString(skus));
        inAppSKUS = skus;
        return this;
    }

    public GoogleBillingUtil setSubsSKUS(String[] skus) {
        Log.i(TAG, "setSubsSKUS " + Arrays.toString(skus));
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsume) {
        Log.i(TAG, "setAutoConsumeAsync " + autoConsume);
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        Log.i(TAG, "setOnStartSetupFinishedListener " + listener.getClass().getSimpleName());
        setupListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        Log.i(TAG, "setOnQueryFinishedListener " + listener.getClass().getSimpleName());
        queryListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        Log.i(TAG, "setOnQueryUnConsumeOrderListener " + listener.getClass().getSimpleName());
        unConsumeListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        Log.i(TAG, "setOnPurchaseFinishedListener " + listener.getClass().getSimpleName());
        purchaseListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        Log.i(TAG, "setOnConsumeFinishedListener " + listener.getClass().getSimpleName());
        consumeListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) {
        Log.i(TAG, "setOnQueryHistoryQurchaseListener " + listener.getClass().getSimpleName());
        return this;
    }

    public GoogleBillingUtil build(Activity activity) {
        Log.i(TAG, "build " + activity.getClass().getSimpleName());
        // Every listener is called synchronously inside build, in the order setup, product query,
        // unconsumed orders, so each must be set before build; Google Play Billing instead answers
        // only after its asynchronous connection.
        setupListener.onSetupSuccess();
        List<SkuDetails> found = new ArrayList<>();
        String catalog = System.getProperty("billing.catalog");
        try {
            JSONArray products = catalog == null ? new JSONArray()
                    : new JSONArray(new String(Files.readAllBytes(Paths.get(catalog)), StandardCharsets.UTF_8));
            for (int i = 0; i < products.length(); i++) {
                SkuDetails details = new SkuDetails(products.getJSONObject(i).toString());
                // Only ids passed to setInAppSKUS before build are kept; ids from setSubsSKUS are
                // never matched.
                if (Arrays.asList(inAppSKUS).contains(details.getSku())) {
                    found.add(details);
                }
            }
        } catch (Exception e) {
            // A bad file or bad JSON stops the loop but keeps the entries matched before it, and
            // an empty result goes to onQueryFail.
            Log.w(TAG, "catalog " + catalog + " unreadable", e);
        }
        if (found.isEmpty()) {
            queryListener.onQueryFail(ITEM_UNAVAILABLE, "no product in the catalog", found);
        } else {
            queryListener.onQuerySuccess("inapp", found);
        }
        unConsumeListener.onQueryUnConsumeSuccess(0, Collections.emptyList());
        return this;
    }

    public void purchaseInApp(Activity activity, String sku) {
        Log.i(TAG, "purchaseInApp " + sku);
        // Fails at once with 3, Google Play Billing's BILLING_UNAVAILABLE, and no purchase screen
        // is shown.
        purchaseListener.onPurchaseFailed(BILLING_UNAVAILABLE);
    }

    public void consumeAsync(String purchaseToken) {
        Log.i(TAG, "consumeAsync " + purchaseToken);
        consumeListener.onConsumeFail(ITEM_NOT_OWNED, purchaseToken);
    }
}
