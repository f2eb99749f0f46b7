/*
 * Checks the level, item and purchase analytics that JungleAdSDK sends as qx_game_level events to
 * SDKAgent and as level events to Umeng, along with the A/B settings and the online parameters.
 * Event parameters are expected with their keys in alphabetical order. GameTestBase sets the game
 * mode to 000 before each test, which is where u_model=000 comes from unless a test sets another
 * mode.
 */
package com.dorvalia.jungle.cube.blast.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class AnalyticsTest extends GameTestBase {
    private static List<String> events() {
        // Cuts the fixed prefix "trackEvent qx_game_level " from each matching line, leaving only
        // the parameter map.
        return asked("SDKAgent", "trackEvent qx_game_level").stream()
                .map(l -> l.substring("trackEvent qx_game_level ".length())).collect(Collectors.toList());
    }

    @Test
    public void levelAnalyticsGoToTheSdkAndUmeng() {
        JungleAdSDK.SetLevel(12);
        // A second argument of 0 makes this a level_start that carries the coin count 300.
        JungleAdSDK.RunGameStart(12, 0, 300);
        JungleAdSDK.TrackEvent_Win(12, 20, 5, 300, 4000, 61);
        JungleAdSDK.TrackEvent_Fail(12, 25, 0, 280, 900, 70);
        JungleAdSDK.UseCoin("u", 12, "hammer", "d", "t");
        JungleAdSDK.SetUmengWin(12, 1);
        JungleAdSDK.SetUmengWin(12, 0);
        JungleAdSDK.SetUmengWin(12, 2);
        assertTrue(log("SDKAgent").contains("setLevel 12"));
        assertEquals(Arrays.asList(
                "{u_coin_left=300, u_event=level_start, u_level=12, u_model=000}",
                "{u_coin_left=300, u_event=level_succ, u_level=12, u_model=000, u_move_left=5, u_move_used=20, u_score=4000, u_time_used=61}",
                "{u_coin_left=280, u_event=level_fail, u_level=12, u_model=000, u_move_left=0, u_move_used=25, u_score=900, u_time_used=70}",
                "{u_event=level_use_coin, u_level=12, u_model=000, u_props_name=hammer}",
                "{u_event=level_exit, u_level=12, u_model=000}"), events());
        // Level 12 is padded to three digits as Level_012, and every Umeng event carries the game
        // name.
        String level = " {Level=Level_012, Name=Cube Blast}";
        assertEquals(Arrays.asList("startLevel Level_012", "onEvent begin" + level,
                "finishLevel Level_012", "onEvent win" + level, "failLevel Level_012", "onEvent failure" + level,
                "onEvent exitbypause" + level), log("Umeng"));
    }

    @Test
    public void levelLabelHasThreeDigitsAndARetryHasNoCoinCount() {
        JungleAdSDK.RunGameStart(7, 1, 300);
        JungleAdSDK.RunGameStart(42, 5, 300);
        JungleAdSDK.RunGameStart(123, 5, 300);
        // Only the start with retry count 1 sends an event, a level_retry without a coin count;
        // count 5 sends no qx_game_level event, yet each of the three starts still reaches Umeng,
        // with 7, 42 and 123 padded to 007, 042 and 123.
        assertEquals(Arrays.asList("{u_event=level_retry, u_level=7, u_model=000}"), events());
        assertEquals(Arrays.asList("startLevel Level_007", "startLevel Level_042", "startLevel Level_123"),
                asked("Umeng", "startLevel"));
    }

    @Test
    public void eachPositiveMagicCountSendsOneEventInTheCodesOrder() {
        // After level 5 come eight counts, 1, 0, 3, 0, 0, 2, 0, 1; each positive one sends exactly
        // one event, whatever its size, so four events come in argument order and zeros send
        // nothing.
        JungleAdSDK.TrackEvent_Magic(5, 1, 0, 3, 0, 0, 2, 0, 1);
        assertEquals(Arrays.asList("goon_coin", "bomb", "beforelineline", "beforesame"), events().stream()
                .map(e -> e.replaceAll(".*u_props_name=(\\w+)}", "$1")).collect(Collectors.toList()));
    }

    @Test
    public void purchaseAnalyticsAreBuiltAsTheCodeBuildsThem() {
        JungleAdSDK.TrackEvent_BuyVerified(5, 0.99f);
        JungleAdSDK.TrackEvent_BuyGold(5, 1.99f);
        JungleAdSDK.SetAdjustEvent("abc123");
        assertEquals(Arrays.asList("{u_event=buy_verified, u_level=5, u_model=000, u_price=0.99}",
                "{u_event=buy_without_verified, u_level=5, u_model=000, u_price=1.99}"), events());
        // Only the verified buy reaches Umeng, with level and price joined as Level_005_0.99;
        // SetAdjustEvent sends the given token with no parameters.
        assertEquals(Arrays.asList("onEvent BuyVerified {Level=Level_005_0.99, Name=Cube Blast}"), log("Umeng"));
        assertEquals(Arrays.asList("trackEvent abc123 {}"), log("Adjust"));
    }

    @Test
    public void abSettingsAreKeptAndTheModeGoesIntoEveryEvent() {
        JungleAdSDK.SetAbTestConfigType(3);
        JungleAdSDK.SetAbTestGameMode("002");
        JungleAdSDK.UseCoin("u", 4, "bomb", "d", "t");
        assertEquals(3, JungleAdSDK.GetAbTestConfigType());
        // The config type is stored in the setting preferences under AbTest_0_1_Setting, and the
        // mode set next replaces 000 in u_model.
        assertEquals(3, activity.getSharedPreferences("setting", 0).getInt("AbTest_0_1_Setting", 0));
        assertEquals(Arrays.asList("{u_event=level_use_coin, u_level=4, u_model=002, u_props_name=bomb}"), events());
    }

    @Test
    public void configTypeSixGivesMode006ToTheNextScreen() {
        JungleAdSDK.SetAbTestConfigType(6);
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        JungleAdSDK.RunGameStart(1, 1, 0);
        // Type 6 takes effect only when a new game screen is set up, which then gives mode 006.
        assertEquals(Arrays.asList("{u_event=level_retry, u_level=1, u_model=006}"), events());
    }

    @Test
    public void onlineSettingAndCountryComeFromTheSdk() {
        System.setProperty("online.bonus_rate", "3");
        try {
            // The value is fed in through the system property online.bonus_rate; it is cleared in
            // finally so later tests don't see it. A missing key gives an empty string, not null.
            assertEquals("3", JungleAdSDK.GetOnlineParam("bonus_rate"));
            assertEquals("", JungleAdSDK.GetOnlineParam("missing_key"));
        } finally {
            System.clearProperty("online.bonus_rate");
        }
        assertEquals("US", JungleAdSDK.getCountry());
    }
}
