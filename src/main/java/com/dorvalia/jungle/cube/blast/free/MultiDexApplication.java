/*
 * Installs MultiDex, initializes the BaseApplication SDK, gives PlayerPrefab its Application, and
 * assigns the player an A/B group once, storing it so later launches reuse it.
 */
package com.dorvalia.jungle.cube.blast.free;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.yifants.sdk.BaseApplication;

import java.util.Random;

public class MultiDexApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();
        BaseApplication.init(this);
        // This must come before the GetInt below; while it is null, GetInt returns the default 0
        // and SetInt writes nothing.
        PlayerPrefab.m_application = this;
        int configType = PlayerPrefab.GetInt("AbTest_0_1_Setting", 0);
        if (configType == 0) {
            // First launch: assign an A/B group (1 or 2) at random and persist it
            int group = 2;
            // nextInt(100) yields 0..99, so 50 of the 100 values (0..49) give group 1.
            if (new Random().nextInt(100) <= 49) {
                group = 1;
            }
            configType = group;
            PlayerPrefab.SetInt("AbTest_0_1_Setting", group);
        }
        PlayerPrefab.mConfigType = configType;
    }
}
