/*
 * Checks buying through the store: the price list sent to the game at start, a purchase request,
 * crediting and verifying a paid order, and consuming owned items. The catalog is a JSON file
 * whose path goes into the system property billing.catalog before any test in the class runs and
 * is cleared after all of them. It lists a product id of another app, which is left out of what
 * the game gets.
 */
package com.dorvalia.jungle.cube.blast.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.yifants.sdk.purchase.GooglePurchase;

import org.json.JSONException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

public class BillingTest extends GameTestBase {
    static final String COINS = "g7_cpba012106001.coins1000.999";
    static final String PACK = "g7_cpba012106001.pack2.699";
    /**
     * Umeng's pay parameters start with the game name and a PayType prefix that each test
     * completes.
     */
    static final String PAY = " {Name=Cube Blast, PayType=Type_";

    @BeforeClass
    public static void storeCatalog() throws IOException {
        File catalog = File.createTempFile("catalog", ".json");
        catalog.deleteOnExit();
        Files.write(catalog.toPath(), ("[{\"productId\":\"" + COINS + "\",\"title\":\"1000 coins\","
                + "\"price_amount_micros\":9990000,\"price_currency_code\":\"EUR\"},"
                + "{\"productId\":\"other.app.sku\",\"price_amount_micros\":1,\"price_currency_code\":\"EUR\"},"
                + "{\"productId\":\"" + PACK + "\",\"title\":\"Pack\","
                + "\"price_amount_micros\":6990000,\"price_currency_code\":\"EUR\"}]").getBytes());
        System.setProperty("billing.catalog", catalog.getPath());
    }

    @AfterClass
    public static void dropCatalog() {
        System.clearProperty("billing.catalog");
    }

    private static Purchase purchase(String sku, String token) throws JSONException {
        // Builds a store purchase from only its product id and token, with an empty signature.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}", "");
    }

    @Test
    public void storesPriceListGoesToTheGame() {
        String json = "[{\"productId\":\"" + COINS + "\",\"price_currency_code\":\"EUR\",\"price\":9990000},"
                + "{\"productId\":\"" + PACK + "\",\"price_currency_code\":\"EUR\",\"price\":6990000}]";
        // The list is the first message the game gets; prices stay in micros under the key price,
        // titles are dropped, and the other app's product is not in it.
        assertEquals(Arrays.asList("GameInterface SetCommodityInfo " + json), sent().subList(0, 1));
        assertEquals(json, JungleAdSDK.getIapJson());
    }

    @Test
    public void buyingAsksTheStoreWhichAnswersUnpaid() {
        // A negative index sends nothing to Umeng or the store.
        JungleAdSDK.BuyCoins(-1, "note");
        assertTrue(log("Umeng").isEmpty());
        JungleAdSDK.BuyCoins(3, "note");
        assertEquals(Arrays.asList("onEvent PayBegin" + PAY + "3}"), log("Umeng"));
        assertEquals(Arrays.asList("purchaseInApp " + COINS), asked("GoogleBillingUtil", "purchaseInApp"));
        // Index 3 asks the store for the coins1000 product and logs PayBegin with Type_3; the
        // purchase then fails, so no BuyCoins message reaches the game.
        assertTrue(log("JudyBlast").contains("onPurchaseFailed: 3"));
        assertFalse(sent().stream().anyMatch(l -> l.contains("BuyCoins")));
    }

    @Test
    public void paidOrderIsCreditedVerifiedWithItsNoteAndCounted() throws JSONException {
        JungleAdSDK.BuyCoins(3, "bought at level 4");
        Purchase paid = purchase(COINS, "tok3");
        // Completion asks for verification with the note the buy carried; that verification
        // reports error -1, so BuyCoinsVerify is not sent until onVerifyFinish.
        activity.onPurchaseCompleted(0, paid);
        assertEquals(Arrays.asList("verifyPurchase 0 " + COINS + " tok3 bought at level 4"), asked("VerifyPurchaseUtil", "verifyPurchase"));
        assertTrue(log("JudyBlast").contains("onVerifyError: -1"));
        assertFalse(sent().contains("GameInterface BuyCoinsVerify 3"));

        activity.onVerifyFinish(new GooglePurchase(paid));
        assertTrue(sent().containsAll(Arrays.asList("GameInterface BuyCoinsOk_CallBack 3", "GameInterface BuyCoinsVerify 3")));
        // PayOk_1 pads the index to two digits, 3 giving 03, and PayOk_2 joins the product with
        // the note and with the device's unique id.
        assertEquals(Arrays.asList("onEvent PayBegin" + PAY + "3}", "onEvent PayOk_1" + PAY + "03}",
                "onEvent PayOk_2 {Name=Cube Blast, PayNotes=" + COINS + ":bought at level 4, PayType=" + COINS + ":"
                        + JungleAdSDK.getUniqueId() + "}"), log("Umeng"));
    }

    @Test
    public void longNoteFallsBackToModeAndLevelAndOtherSkuIsNotCredited() throws JSONException {
        JungleAdSDK.SetLevel(12);
        // A 51-character note is expected to be replaced by mode and level, 000,12.
        JungleAdSDK.BuyCoins(8, String.join("", Collections.nCopies(51, "x")));
        activity.onPurchaseCompleted(0, purchase(COINS, "other"));
        // A coins1000 purchase while index 8, the pack, is pending is not credited; the pack
        // purchase that follows is.
        assertTrue(sent().stream().noneMatch(l -> l.contains("BuyCoinsOk_CallBack")));
        activity.onPurchaseCompleted(0, purchase(PACK, "tok8"));
        assertTrue(sent().contains("GameInterface BuyCoinsOk_CallBack 8"));
        assertEquals(Arrays.asList("verifyPurchase 0 " + PACK + " tok8 000,12"), asked("VerifyPurchaseUtil", "verifyPurchase"));
    }

    @Test
    public void onlyTheTwoNamedSkusAreConsumed() throws JSONException {
        activity.onQueryUnConsumeSuccess(0, Arrays.asList(new GooglePurchase(purchase(COINS, "a")),
                new GooglePurchase(purchase("g7_cpba012106001.coins500.499", "b")),
                new GooglePurchase(purchase(PACK, "c"))));
        // Of three owned purchases only the coins1000 and pack products are consumed; the coins500
        // one is left.
        assertEquals(Arrays.asList("consumeAsync a", "consumeAsync c"), asked("GoogleBillingUtil", "consumeAsync"));
    }
}
