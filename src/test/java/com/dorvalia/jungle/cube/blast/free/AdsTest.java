/*
 * Drives the ad side of JungleAdSDK through its static calls and its listener methods, then checks
 * the lines logged under SDKAgent, Umeng, Facebook and Adjust and the messages sent to the game's
 * scripts. Each test runs on the game screen that GameTestBase sets up before it, so calls such as
 * LoadAds come after the activity exists. The expected strings are the exact log lines, so spaces
 * and trailing blanks matter: "show native " ends in a space where no page is given.
 */
package com.dorvalia.jungle.cube.blast.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.yifants.ads.model.AdBase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class AdsTest extends GameTestBase {
    /**
     * Keeps the second space-separated word of each Adjust line, which is the event token, so
     * "trackEvent yninjj {...}" gives "yninjj".
     */
    private static List<String> adjustTokens() {
        return log("Adjust").stream().map(l -> l.split(" ")[1]).collect(Collectors.toList());
    }

    @Test
    public void initSdkStartsTheAdSdkUmengAndFacebook() {
        JungleAdSDK.InitSDK();
        assertTrue(log("SDKAgent").containsAll(Arrays.asList("autoShowPolicy false", "onCreate UnityPlayerActivity")));
        assertTrue(log("Umeng").contains("init com.dorvalia.jungle.cube.blast.free"));
        assertTrue(log("Facebook").contains("sdkInitialize com.dorvalia.jungle.cube.blast.free"));
        // No sign-in has happened yet, so the Facebook flag reads 0.
        assertEquals(0, JungleAdSDK.HasLoginFacebook());
    }

    @Test
    public void privacyPolicyResultIsPassedOnAndUsWindowIsNotShown() {
        // Policy result 0 reaches the SDK as false and 2 as true; the run's default region is not
        // in the EU, so no privacy window is expected.
        JungleAdSDK.SetPolicyResult(0);
        JungleAdSDK.SetPolicyResult(2);
        assertTrue(log("SDKAgent").containsAll(Arrays.asList("setPolicyResult false", "setPolicyResult true")));
        assertEquals(0, JungleAdSDK.HasShowPrivacyWindow());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void privacyWindowIsShownInTheEu() {
        assertEquals(1, JungleAdSDK.HasShowPrivacyWindow());
    }

    @Test
    public void interstitialsAreShownAtTheirPages() {
        JungleAdSDK.LoadAds();
        assertEquals(1, JungleAdSDK.hasGif());
        JungleAdSDK.on_ShowPauseDlgAd0();
        JungleAdSDK.on_ShowWinDlgAd0();
        JungleAdSDK.on_ShowFailDlgAd0();
        JungleAdSDK.ShowGiftAd();
        JungleAdSDK.HideHomeShowInterstitial();
        JungleAdSDK.SetHomeShowInterstitial(1);
        assertTrue(log("SDKAgent").containsAll(Arrays.asList("onLoadAds", "has interstitial gift true",
                "show interstitial pause", "show interstitial success", "show interstitial failed",
                "show interstitial gift", "setHomeShowInterstitial false", "setHomeShowInterstitial true")));
        // Four show calls (pause, win, fail, gift) are expected to give four ChaPing_Num_Add
        // messages; the two home-screen switches are not expected to add any.
        assertEquals(4, sent().stream().filter(l -> l.equals("GameInterface ChaPing_Num_Add ")).count());
    }

    @Test
    public void launchSplashAloneReportsAFullScreenAd() {
        JungleAdSDK.LoadAds();
        assertEquals(1, JungleAdSDK.hasSplash("launch"));
        // A splash at the pause page reports no full-screen ad; only on_FullScreen, which shows
        // the launch splash, sends ShowFullScreenAdSuccess.
        JungleAdSDK.onShowSplash("pause");
        assertFalse(sent().contains("GameInterface ShowFullScreenAdSuccess "));
        JungleAdSDK.on_FullScreen();
        assertTrue(log("SDKAgent").containsAll(Arrays.asList("show splash pause", "show splash launch")));
        assertTrue(sent().contains("GameInterface ShowFullScreenAdSuccess "));
    }

    @Test
    public void nativeAdsTakeTheirPageAndIntSizes() {
        JungleAdSDK.LoadAds();
        assertEquals(1, JungleAdSDK.hasNative(2));
        // Float sizes are cut to ints, not rounded, so 10.9 becomes 10; page 2 is logged as pause
        // and page 3 as success, while the four-argument call shows with an empty page.
        JungleAdSDK.on_ShowNativeAd(10.9f, 20f, 3f, 4f, 3);
        JungleAdSDK.on_ShowNativeAd(1f, 2f, 3f, 4f);
        JungleAdSDK.on_HideNativeAd();
        assertTrue(log("SDKAgent").containsAll(Arrays.asList("has native pause true", "showNative 10 20 3 4",
                "show native success", "showNative 1 2 3 4", "show native ", "hide native")));
    }

    @Test
    public void nativeAdPageOutOfRangeIsCaughtByTheShowCallAlone() {
        JungleAdSDK.LoadAds();
        // Page 5 is past the page table: the show call returns without any show line, but
        // hasNative(5) throws ArrayIndexOutOfBoundsException instead.
        JungleAdSDK.on_ShowNativeAd(1f, 2f, 3f, 4f, 5);
        assertFalse(log("SDKAgent").stream().anyMatch(l -> l.startsWith("show")));
        try {
            JungleAdSDK.hasNative(5);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void iconAdsAreShownWithSizesBeforePosition() {
        JungleAdSDK.LoadAds();
        assertEquals(1, JungleAdSDK.hasIcon());
        // The last two arguments reach the SDK first and the first two after, each cut to an int:
        // (30.7, 40, 1.9, 2) logs as showIcon 1 2 30 40; the icon show has a null page.
        JungleAdSDK.on_ShowIcon(30.7f, 40f, 1.9f, 2f);
        JungleAdSDK.on_HideIconAd();
        assertTrue(log("SDKAgent").containsAll(Arrays.asList("showIcon 1 2 30 40", "show icon null", "hide icon")));
    }

    @Test
    public void rewardedVideoRewardsTheGame() throws InterruptedException {
        JungleAdSDK.LoadAds();
        assertEquals(1, JungleAdSDK.hasVideo("shop"));
        JungleAdSDK.play_Video("shop");
        // The Umeng reports for a video are made on a thread of their own, so the test waits for
        // playvideook before checking that the reward came back as PlayVideoComplete and
        // ShowVideo_Num_Add.
        await(() -> log("Umeng").contains("onEvent playvideook"));
        assertEquals(Arrays.asList("onEvent playvideo", "onEvent playvideook"), log("Umeng"));
        assertTrue(log("SDKAgent").contains("show video shop"));
        assertTrue(sent().containsAll(Arrays.asList("GameInterface PlayVideoComplete ",
                "GameInterface ShowVideo_Num_Add standin")));
    }

    @Test
    public void moreGamesAndOffersAreShown() {
        JungleAdSDK.LoadAds();
        assertEquals(1, JungleAdSDK.hasMore());
        assertEquals(1, JungleAdSDK.HasOffer());
        JungleAdSDK.ShowMoreAd();
        JungleAdSDK.ShowOffer();
        assertTrue(log("SDKAgent").containsAll(Arrays.asList("show more ", "show offer ")));
    }

    @Test
    public void shownAdIsReportedToAdjustWithItsCallbackParameters() {
        JungleAdSDK.SetLevel(12);
        JungleAdSDK.LoadAds();
        JungleAdSDK.on_ShowPauseDlgAd0();
        String event = log("Adjust").get(0);
        // The level set first goes into the event as level_id and level_model is empty; ad_date
        // changes from run to run, so only the start and end of the line are compared.
        assertTrue(event, event.startsWith("trackEvent yninjj {ad_pid=standin_interstitial, ad_adtype=interstitial, "
                + "ad_adnet=standin, ad_page=pause, ad_event=1, ad_date="));
        assertTrue(event, event.endsWith(", level_model=, level_id=12}"));
    }

    @Test
    public void networksAreMatchedInTheCodesOrderAndSenLast() {
        JungleAdSDK listener = new JungleAdSDK();
        listener.onAdShow(new AdBase("interstitial", "pause", "facebook_admob", "id"));
        listener.onAdShow(new AdBase("interstitial", "pause", "sensor_inmobi", "id"));
        listener.onAdShow(new AdBase("interstitial", "pause", "sen", "id"));
        listener.onRewarded(new AdBase("video", "shop", "vungle_appnext", "id"));
        listener.onRewarded(new AdBase("video", "shop", "sen_chartboost", "id"));
        listener.onRewarded(new AdBase("interstitial", "shop", "admob", "id"));
        // The first six tokens come from the three shows, each a network token followed by the
        // shared yninjj; sensor_inmobi and sen get different tokens, which the test ties to sen
        // being matched last. The three rewards add only two tokens, so one of them is expected to
        // send none.
        assertEquals(Arrays.asList("rze4qf", "yninjj", "3k9612", "yninjj", "clp6cr", "yninjj", "gyt4p9", "ity9pv"),
                adjustTokens());
    }

    @Test
    public void rewardedPlacementSendsItsOwnEventThenTheSharedOne() {
        new JungleAdSDK().onRewarded(new AdBase("video", "shop", "x", "ca-FACEBOOK_PLACEMENT_ID_2"));
        // The placement id alone picks the first token here, as the network name x matches
        // nothing; the shared reward token follows it.
        assertEquals(Arrays.asList("xwv7r3", "2odr3m"), adjustTokens());
    }
}
