/*
 * Hosts the Unity player as the app's only view and bridges it to Android. Lifecycle and input
 * events are forwarded to mUnityPlayer, a splash image covers it until hideSplash runs, and
 * InitSDK starts the ad, analytics and Facebook helpers. For purchases, onBuyCoin maps a Unity
 * index to a product id and remembers it in sku. onPurchaseCompleted reports that index to Unity
 * and starts verification, and onVerifyFinish reports it again. Store prices arrive as a JSON
 * array sent to Unity and cached for getIapJson. Results reach Unity through UnitySendMessage on
 * GameInterface.
 */
package com.dorvalia.jungle.cube.blast.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.yifants.sdk.InitCallback;
import com.yifants.sdk.SDKAgent;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Implements every billing and verification listener itself, so all the callbacks below arrive on
 * this one instance once onCreate registers it.
 */
public class UnityPlayerActivity extends Activity implements GoogleBillingUtil.OnStartSetupFinishedListener, GoogleBillingUtil.OnQueryFinishedListener, GoogleBillingUtil.OnPurchaseFinishedListener, GoogleBillingUtil.OnConsumeFinishedListener, VerifyPurchaseUtil.OnVerifyPurchaseListener, GoogleBillingUtil.OnQueryUnConsumeOrderListener, GoogleBillingUtil.OnQueryHistoryQurchaseListener {
    static final String SKU_COIN1 = "g7_cpba012106001.removeads.099";
    static final String SKU_COIN2 = "g7_cpba012106001.coins150.199";
    static final String SKU_COIN3 = "g7_cpba012106001.coins500.499";
    static final String SKU_COIN4 = "g7_cpba012106001.coins1000.999";
    static final String SKU_COIN5 = "g7_cpba012106001.coins2000.1999";
    static final String SKU_COIN6 = "g7_cpba012106001.coins4000.3999";
    static final String SKU_COIN7 = "g7_cpba012106001.coins8000.7999";
    static final String SKU_PACK1 = "g7_cpba012106001.newpack.199";
    static final String SKU_PACK10 = "g7_cpba012106001.gift4.1999";
    static final String SKU_PACK11 = "g7_cpba012106001.gift5.3999";
    static final String SKU_PACK12 = "g7_cpba012106001.gift6.8999";
    static final String SKU_PACK13 = "g7_cpba012106001.piggybank.499";
    static final String SKU_PACK14 = "g7_cpba012106001.purchasesteps.099";
    static final String SKU_PACK15 = "g7_cpba012106001.travelpass.599";
    static final String SKU_PACK2 = "g7_cpba012106001.pack2.699";
    static final String SKU_PACK3 = "g7_cpba012106001.pack3.1299";
    static final String SKU_PACK4 = "g7_cpba012106001.pack4.2499";
    static final String SKU_PACK5 = "g7_cpba012106001.pack5.4999";
    static final String SKU_PACK6 = "g7_cpba012106001.pack6.9999";
    static final String SKU_PACK7 = "g7_cpba012106001.gift1.199";
    static final String SKU_PACK8 = "g7_cpba012106001.gift2.399";
    static final String SKU_PACK9 = "g7_cpba012106001.gift3.799";
    private List<SkuDetails> list;
    ImageView bgView = null;
    GoogleBillingUtil googleBillingUtil = null;
    /**
     * The array index is the product id that Unity passes to onBuyCoin and gets back from getID,
     * so inserting or reordering entries shifts every id; for example, index 7 is SKU_PACK1, and
     * SKU_PACK10 to SKU_PACK15 take indexes 16 to 21.
     */
    private String[] inAppSKUS = {SKU_COIN1, SKU_COIN2, SKU_COIN3, SKU_COIN4, SKU_COIN5, SKU_COIN6, SKU_COIN7, SKU_PACK1, SKU_PACK2, SKU_PACK3, SKU_PACK4, SKU_PACK5, SKU_PACK6, SKU_PACK7, SKU_PACK8, SKU_PACK9, SKU_PACK10, SKU_PACK11, SKU_PACK12, SKU_PACK13, SKU_PACK14, SKU_PACK15};
    protected UnityPlayer mUnityPlayer;
    /**
     * Empty, so no subscription products are registered with the billing helper.
     */
    private String[] subsSKUS = new String[0];
    VerifyPurchaseUtil verifyPurchaseUtil = null;
    /**
     * Product id of the purchase last started by onBuyCoin; onPurchaseCompleted ignores purchases
     * with any other id, and onVerifyFinish reports this value rather than anything read from the
     * verified order.
     */
    String sku = "";

    private String TAG = "JudyBlast";
    private int mConfigType = 0;
    /**
     * Stays an empty string until a product query returns at least one product.
     */
    private String mIapJson = "";

    public UnityPlayerActivity() {
    }
    public void onRank() {
    }
    public void setRank(int nLev, int nType) {
    }
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before setContentView, which comes below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        JungleAdSDK._activity = this;
        new JungleAdSDK();
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // The splash is a child of mUnityPlayer, so it can only be added after the player exists;
        // it sits over the game until hideSplash removes it.
        addSplash();
        mUnityPlayer.requestFocus();

        sku = "";
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                .setMaxVerifyTime(15)
                .setOnVerifyPurchaseListener(this)
                .build(this);
        // With auto-consume on, the helper consumes finished purchases itself, which lets
        // consumable products be bought again; the consume callbacks below only log the outcome.
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setDebugAble(true)//是否开启调试，会在控制台打印log
                .setInAppSKUS(inAppSKUS)
                .setSubsSKUS(subsSKUS)
                .setAutoConsumeAsync(true)//是否自动进行消耗
                .setOnStartSetupFinishedListener(this)
                .setOnQueryFinishedListener(this)
                .setOnQueryUnConsumeOrderListener(this)
                .setOnPurchaseFinishedListener(this)
                .setOnConsumeFinishedListener(this)
                .setOnQueryHistoryQurchaseListener(this)
                .build(this);


    }
    /**
     * Facebook setup follows the order FacebookUtils needs: store the activity, initialize the
     * SDK, then check for a cached login to fill facebookId and facebookName.
     */
    public void InitSDK() {
        SDKAgent.autoShowPolicy(false);
        SDKAgent.onCreate(this, new InitCallback() {
            public void onStart() {
            }

            public void onEnd() {
            }
        });


        UMGameAgent.init(this);

        FacebookUtils.onCreate(this);
        FacebookUtils.getInstance().onInit();
        FacebookUtils.getInstance().hasLogin();
    }
    void addSplash() {

        bgView = new ImageView(this);
        // The drawable named splash is looked up by name at runtime; getIdentifier returns 0 when
        // no such resource exists.
        int nId = getResources().getIdentifier("splash", "drawable", getPackageName());
        bgView.setBackgroundResource(nId);
        mUnityPlayer.addView(bgView);

        bgView.setScaleType(ImageView.ScaleType.FIT_CENTER);

    }
    public void hideSplash() {
        // After the first removal bgView is null, so later calls do nothing.
        if(bgView == null)
            return;

        mUnityPlayer.removeView(bgView);
        bgView = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent, so later getIntent calls see the newest intent instead of
        // the launch intent.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // SDK teardown runs before the Unity player quits, and the superclass call comes last.
        SDKAgent.onDestroy(this);

        mUnityPlayer.quit();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKAgent.onPause(this);
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAgent.onResume(this);
        mUnityPlayer.resume();
        // This runs on every resume, including the first after launch, so Unity receives
        // ShowSplashAd each time the app returns to the foreground.
        UnityPlayer.UnitySendMessage("GameInterface", "ShowSplashAd", "switchin");

    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is passed to Unity; milder trim levels reach the
        // superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // ACTION_MULTIPLE events go straight to Unity; other key events take the normal dispatch
        // path, which reaches onKeyDown and onKeyUp below.
        if (keyEvent.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Every key is injected into Unity without calling the superclass, so Activity's default key
     * handling, such as Back finishing the activity, does not run.
     */
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return mUnityPlayer.injectEvent(keyEvent);
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return mUnityPlayer.injectEvent(keyEvent);
    }

    /**
     * Touch and generic motion events are handed entirely to Unity, and its return value tells
     * Android whether the event was consumed.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return mUnityPlayer.injectEvent(motionEvent);
    }

    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        return mUnityPlayer.injectEvent(motionEvent);
    }
    /**
     * Takes an index into inAppSKUS. Negative ids return before any analytics; ids of 22 or more
     * still log PayBegin but start no purchase.
     */
    public void onBuyCoin(int nID) {
        Log.d(TAG, "onBuyCoin: " + nID);

        if(nID<0)
            return ;

        HashMap<String, String> event_parms = new HashMap<String, String>();
        event_parms.put("Name", "Cube Blast");
        // PayType uses the raw index here, for example Type_7, while onPurchaseCompleted pads it
        // to two digits, for example Type_07.
        event_parms.put("PayType","Type_"+nID);
        UMGameAgent.onEvent(this, "PayBegin", event_parms);

        if(nID<inAppSKUS.length) {
            // Stored before the flow starts so that onPurchaseCompleted can match the result
            // against it.
            sku = inAppSKUS[nID];
            googleBillingUtil.purchaseInApp(this, sku);
        }

    }


    @Override
    public void onSetupSuccess() {
        Log.d(TAG, "onSetupSuccess: ");
    }

    @Override
    public void onSetupFail(int errorCode) {
        Log.d(TAG, "onSetupFail: " + errorCode);
    }

    @Override
    public void onSetupError() {
        Log.d(TAG, "onSetupError: ");
    }

    // Called when the product query succeeds; sends the price list to Unity as JSON
    public void onQuerySuccess(String requestId, List<SkuDetails> skuDetails) {
        // The list is kept even when it is null or empty; only a non-empty list produces JSON.
        list = skuDetails;
        if (skuDetails!=null && !skuDetails.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (SkuDetails skuDetail : skuDetails) {
                // After the opening bracket the builder has length 1, so any greater length means
                // an object was already written and a comma is needed; two products give
                // [{...},{...}].
                if (sb.length()>1) {
                    sb.append(",{");
                }else {
                    sb.append("{");
                }
                // The product id and currency code are quoted, but the price is written unquoted
                // as micros, millionths of the currency unit, for example 1990000 for 1.99.
                sb.append("\"productId\":\"").append(skuDetail.getSku())
                        .append("\",\"price_currency_code\":\"").append(skuDetail.getPriceCurrencyCode())
                        .append("\",\"price\":").append(skuDetail.getPriceAmountMicros());
                sb.append("}");
            }
            sb.append("]");
            // One object already makes the text longer than 10 characters, so this passes whenever
            // the list held a product.
            if (sb.length()>10){
                mIapJson = sb.toString();
                UnityPlayer.UnitySendMessage("GameInterface", "SetCommodityInfo", sb.toString());
            }

        }
    }

    // Called when the product query fails
    @Override
    public void onQueryFail(int responseCode,String message, List<SkuDetails> skuDetails) {
        Log.d(TAG, "onQueryFail: " + responseCode+"_"+message);
    }

    // Called if an error occurs during the product query
    @Override
    public void onQueryError() {
        Log.d(TAG, "onQueryError: ");
    }


    /**
     * Unity gets BuyCoinsOk_CallBack before verification starts, so it is sent whether or not
     * verification later succeeds.
     */
    public void onPurchaseCompleted(int responseCode,Purchase purchase) {
        if (purchase != null) {
            String sku = purchase.getSku();
            if (this.sku.equals(sku)) {
                // getID returns 0 for an unknown id, but this branch only runs when the id equals
                // sku, which onBuyCoin took from inAppSKUS, so the index is exact.
                int id = getID(sku);

                HashMap<String, String> event_parms = new HashMap<String, String>();
                event_parms.put("Name", "Cube Blast");
                event_parms.put("PayType", "Type_"+String.format("%02d", id));
                UMGameAgent.onEvent(this, "PayOk_1", event_parms);

                UnityPlayer.UnitySendMessage("GameInterface", "BuyCoinsOk_CallBack", String.valueOf(id));

                String notes = JungleAdSDK.GetVerifyPurchaseNotes();//开始验证，扩展参数
                verifyPurchaseUtil.verifyPurchase(responseCode, purchase, notes);
            }
        }
    }

    // Called to notify that an in-app purchase is pending.
    @Override
    public void onPurchasePending(int responseCode,Purchase purchase) {
        Log.d(TAG, "onPurchasePending: "+responseCode);
    }

    // Called to notify that a user canceled a purchase flow.
    @Override
    public void onPurchaseCanceled() {
        Log.d(TAG, "onPurchaseCanceled: ");
    }

    // Called to notify that an error occurred during the purchase flow.
    @Override
    public void onPurchaseFailed(int responseCode) {
        Log.d(TAG, "onPurchaseFailed: "+responseCode);
    }

    // Called to notify that an error occurred during the purchase flow.
    @Override
    public void onPurchaseError(String errorMessage) {
        Log.d(TAG, "onPurchaseError: "+errorMessage);
    }

    @Override
    public void onConsumeSuccess(String purchaseToken) {
        Log.d(TAG, "onConsumeSuccess: "+purchaseToken);
    }

    @Override
    public void onConsumeFail(int responseCode,String purchaseToken) {
        Log.d(TAG, "onConsumeFail: "+responseCode+"_"+purchaseToken);
    }

    @Override
    public void onRepeatConsume(String purchaseToken) {
        Log.d(TAG, "onRepeatConsume: "+purchaseToken);
    }


    @Override
    public void onVerifyFinish(GooglePurchase order) {
        // The id reported is getID(sku), the last purchase started; if sku is still empty, getID
        // returns 0.
        UnityPlayer.UnitySendMessage("GameInterface", "BuyCoinsVerify", String.valueOf(getID(sku)));

        HashMap<String, String> event_parms = new HashMap<String, String>();
        event_parms.put("Name", "Cube Blast");
        // PayType and PayNotes both begin with the product id followed by a colon, for example
        // sku:notes.
        event_parms.put("PayType",sku+":"+JungleAdSDK.getUniqueId());
        String notes = JungleAdSDK.GetVerifyPurchaseNotes();
        event_parms.put("PayNotes",sku+":"+notes);
        UMGameAgent.onEvent(this, "PayOk_2", event_parms);
    }

    @Override
    public void onVerifyError(int errorCode, GooglePurchase order) {
        Log.d(TAG, "onVerifyError: "+errorCode);
    }


    @Override
    public void onQueryUnConsumeSuccess(int queryCode, List<GooglePurchase> purchases) {
        if (purchases!=null && !purchases.isEmpty()) {
            // 处理当前未消耗订单，根据商品id判定是否进行消耗
            for (GooglePurchase purchase : purchases) {
                // Only SKU_COIN4 and SKU_PACK2 are consumed from the unconsumed-order list; orders
                // for other products are left as they are.
                if (SKU_COIN4.equals(purchase.getProductId())
                        ||SKU_PACK2.equals(purchase.getProductId())) {
                    googleBillingUtil.consumeAsync(purchase.getPurchaseToken());//进行消耗
                }
            }
        }
    }

    @Override
    public void onQueryUnConsumeFail(int responseCode, String message) {
        Log.d(TAG, "onQueryUnConsumeFail: "+responseCode+"_"+message);
    }


    @Override
    public void onPurchaseHistoryResponse(String errorCode, int queryCode, List<Purchase> purchases) {
        Log.d(TAG, "onPurchaseHistoryResponse: "+errorCode);
    }


    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        // Facebook's callback manager sees the result before the superclass does.
        FacebookUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the cached price JSON, or an empty string before any query has returned products.
     */
    public String getIapJson(){
        return mIapJson;
    }

    /**
     * Linear search returning the index in inAppSKUS; a null or unknown id falls through to 0, the
     * same index as SKU_COIN1.
     */
    private int getID(String sku) {
        for (int i=0;i<inAppSKUS.length;i++) {
            if (sku!=null && sku.equals(inAppSKUS[i])){
                return i;
            }
        }
        return 0;
    }

}
