package com.dorvalia.jungle.cube.blast.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Starts the game as Android does (the application from the manifest, then the activity) and reads the stand-ins' log. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    ActivityController<UnityPlayerActivity> controller;
    UnityPlayerActivity activity;

    @Before
    public void startGame() {
        JungleAdSDK.ls_gameMode = "000";
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    /** The log lines written under a stand-in's tag, oldest first. */
    static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The log lines of one kind of call that a stand-in got, oldest first. */
    static List<String> asked(String tag, String call) {
        return log(tag).stream().filter(l -> l.startsWith(call + " ")).collect(Collectors.toList());
    }

    /** The messages sent to the game's scripts, as "object method argument". */
    static List<String> sent() {
        return log("UnitySendMessage");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to five seconds for work that the code runs on a thread of its own to be done. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        idle();
    }
}
