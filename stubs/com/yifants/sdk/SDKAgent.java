/*
 * Stand-in for the ad and analytics SDK, an ad service that is not here. Every call is written to
 * the log under "SDKAgent"; it keeps only the listener and whether ads were loaded since it was
 * created. There is no ad network: once ads are loaded every kind of ad is there,
 * and showing one tells the listener onAdShow with an ad of that kind and page from this stand-in.
 * Online settings come from Java system properties named "online.<key>".
 */
package com.yifants.sdk;

import android.app.Activity;
import android.util.Log;

import com.yifants.ads.model.AdBase;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class SDKAgent {
    static final String TAG = "SDKAgent";
    private static final List<String> EU = Arrays.asList("AT", "BE", "BG", "CY", "CZ", "DE", "DK",
            "EE", "ES", "FI", "FR", "GR", "HR", "HU", "IE", "IT", "LT", "LU", "LV", "MT", "NL", "PL",
            "PT", "RO", "SE", "SI", "SK");

    private static AdListener listener;
    private static boolean adsLoaded;

    public static void setAdListener(AdListener adListener) {
        listener = adListener;
        Log.i(TAG, "setAdListener " + adListener.getClass().getSimpleName());
    }

    public static void autoShowPolicy(boolean autoShow) {
        Log.i(TAG, "autoShowPolicy " + autoShow);
    }

    public static void onCreate(Activity activity, InitCallback callback) {
        Log.i(TAG, "onCreate " + activity.getClass().getSimpleName());
        adsLoaded = false;
        callback.onStart();
        callback.onEnd();
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onLoadAds(Activity activity) {
        adsLoaded = true;
        Log.i(TAG, "onLoadAds");
    }

    public static void setPolicyResult(boolean accepted) {
        Log.i(TAG, "setPolicyResult " + accepted);
    }

    public static void setHomeShowInterstitial(boolean show) {
        Log.i(TAG, "setHomeShowInterstitial " + show);
    }

    public static void setLevel(int lev) {
        Log.i(TAG, "setLevel " + lev);
    }

    public static void trackEvent(String table, Map<String, String> fields) {
        Log.i(TAG, "trackEvent " + table + " " + new TreeMap<>(fields));
    }

    public static String getOnlineParam(String key) {
        String value = System.getProperty("online." + key, "");
        Log.i(TAG, "getOnlineParam " + key + " " + value);
        return value;
    }

    public static String getGeo() {
        String country = Locale.getDefault().getCountry();
        Log.i(TAG, "getGeo " + country);
        return country;
    }

    public static int isEu() {
        // The country is taken from the device's default locale, with no location lookup, so isEu
        // gives 1 only for the 27 member codes listed, and a GB locale gives 0.
        int eu = EU.contains(Locale.getDefault().getCountry()) ? 1 : 0;
        Log.i(TAG, "isEu " + eu);
        return eu;
    }

    private static boolean has(String kind, String page) {
        Log.i(TAG, "has " + kind + " " + page + " " + adsLoaded);
        return adsLoaded;
    }

    private static AdBase show(String kind, String page) {
        Log.i(TAG, "show " + kind + " " + page);
        if (!adsLoaded) {
            return null;
        }
        AdBase ad = new AdBase(kind, page, "standin", "standin_" + kind);
        // The listener is used without a check, so setAdListener must be called before any ad is
        // shown once onLoadAds has run.
        listener.onAdShow(ad);
        return ad;
    }

    private static void hide(String kind) {
        Log.i(TAG, "hide " + kind);
    }

    public static boolean hasSplash(String page) {
        return has("splash", page);
    }

    public static void showSplash(String page) {
        show("splash", page);
    }

    public static boolean hasInterstitial(String page) {
        return has("interstitial", page);
    }

    public static void showInterstitial(String page) {
        show("interstitial", page);
    }

    public static boolean hasNative(String page) {
        return has("native", page);
    }

    public static void showNative(Activity activity, int width, int height, int x, int y, String page) {
        Log.i(TAG, "showNative " + width + " " + height + " " + x + " " + y);
        show("native", page);
    }

    public static void hideNative(Activity activity) {
        hide("native");
    }

    public static boolean hasIcon() {
        return has("icon", "");
    }

    public static void showIcon(Activity activity, int width, int height, int x, int y, String page) {
        Log.i(TAG, "showIcon " + width + " " + height + " " + x + " " + y);
        show("icon", page);
    }

    public static void hideIcon(Activity activity) {
        hide("icon");
    }

    public static boolean hasVideo(String page) {
        return has("video", page);
    }

    public static void showVideo(String page) {
        AdBase ad = show("video", page);
        if (ad != null) {
            // The reward follows onAdShow at once, inside the same call, with no video watched or
            // closed in between.
            listener.onRewarded(ad);
        }
    }

    public static boolean hasMore() {
        return has("more", "");
    }

    public static void showMore() {
        show("more", "");
    }

    public static boolean hasOffer() {
        return has("offer", "");
    }

    public static void showOffer() {
        show("offer", "");
    }
}
