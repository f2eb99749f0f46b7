/*
 * Checks the start of the app and its game screen: the application's A/B group draw, the views the
 * activity puts up, the engine calls that follow lifecycle and input events, and the removal of
 * the splash. Engine calls are read from the UnityPlayer log and SDK calls from SDKAgent.
 */
package com.dorvalia.jungle.cube.blast.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class AppStartTest extends GameTestBase {
    @Test
    public void appStartDrawsTheAbGroupOnceAndKeepsIt() {
        MultiDexApplication app = (MultiDexApplication) RuntimeEnvironment.getApplication();
        int group = app.getSharedPreferences("setting", 0).getInt("AbTest_0_1_Setting", 0);
        // The group is drawn as 1 or 2 when the application starts and is stored at once.
        assertTrue(group == 1 || group == 2);
        assertEquals(group, JungleAdSDK.GetAbTestConfigType());

        PlayerPrefab.mConfigType = 0;
        // Running onCreate again must put the stored group back into mConfigType, and
        // BaseApplication.init runs for each onCreate, twice in all.
        app.onCreate();
        assertEquals(group, PlayerPrefab.mConfigType);
        assertEquals(2, asked("SDKAgent", "BaseApplication.init").size());
    }

    @Test
    public void gameScreenShowsTheEngineUnderTheSplash() {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine view is the first child of the content view, and the splash image is the
        // engine view's first child.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.getChildAt(0) instanceof ImageView);
        assertTrue(log("SDKAgent").contains("setAdListener JungleAdSDK"));
        assertEquals(1, asked("VerifyPurchaseUtil", "build").size());
        assertEquals(1, asked("GoogleBillingUtil", "build").size());
    }

    @Test
    public void lifecycleAndInputReachTheEngine() {
        // The splash message with switchin is sent while the screen starts, before any input.
        assertTrue(sent().contains("GameInterface ShowSplashAd switchin"));
        controller.windowFocusChanged(true);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        activity.onLowMemory();
        // Both onLowMemory and onTrimMemory at level 15 (TRIM_MEMORY_RUNNING_CRITICAL) reach the
        // engine as lowMemory, so it is counted twice.
        activity.onTrimMemory(15);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        controller.pause().stop().destroy();

        List<String> engine = log("UnityPlayer");
        for (String call : Arrays.asList("start", "resume", "windowFocusChanged true",
                "configurationChanged 2", "lowMemory", "pause", "stop", "quit")) {
            assertTrue(call, engine.contains(call));
        }
        assertEquals(2, engine.stream().filter(l -> l.equals("lowMemory")).count());
        // Back down, back up and the touch make three injected events.
        assertEquals(3, asked("UnityPlayer", "injectEvent").size());
        assertTrue(log("SDKAgent").containsAll(Arrays.asList("onResume", "onPause", "onDestroy")));
    }

    @Test
    public void hideSplashTakesTheSplashOffTheEngineView() {
        // Hiding the splash removes the image from the engine view and drops the activity's
        // reference to it.
        JungleAdSDK.HideSplash();
        assertEquals(0, activity.mUnityPlayer.getChildCount());
        assertNull(activity.bgView);
    }
}
