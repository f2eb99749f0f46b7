/*
 * Static int storage over the private SharedPreferences table "setting", which also holds the
 * current A/B group. Reads and writes need m_application, which the Application sets at startup;
 * before that, GetInt returns the caller's default and SetInt drops the value.
 */
package com.dorvalia.jungle.cube.blast.free;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class PlayerPrefab {
    public static int mConfigType = 0;
    private static String m_TableName = "setting";
    public static Application m_application = null;

    public static void SetConfigType(int nValue) {
        mConfigType = nValue;
        SetInt("AbTest_0_1_Setting", nValue);
    }

    public static void SetInt(String strKey, int nValue) {
        if (m_application != null) {
            SharedPreferences.Editor edit = m_application.getSharedPreferences(m_TableName, Context.MODE_PRIVATE).edit();
            edit.putInt(strKey, nValue);
            // commit writes synchronously, so the value is saved before SetInt returns.
            edit.commit();
        }
    }

    public static int GetInt(String strKey, int nDefaultValue) {
        if (m_application != null) {
            return m_application.getSharedPreferences(m_TableName, Context.MODE_PRIVATE).getInt(strKey, nDefaultValue);
        }
        return nDefaultValue;
    }
}
