/*
 * Reads and writes single values in the application's private "setting" SharedPreferences. Each
 * call fetches the preferences again, and writes go through apply, which updates memory at once
 * and returns before the disk write ends.
 */
package com.misarix.dx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.misarix.dx.MyApplication;
import com.misarix.dx.utils.helper.HelpUtils;

/**
 * The app's own settings, kept in the "setting" preferences.
 */
public class SettingHelper {
    /**
     * Key name used with getInt/setInt.
     */
    public static final String Key_VersionCode = "Key_VersionCode";

    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void setInt(String key, int value) {
        // Because apply updates memory at once, a get right after a set already sees the new
        // value.
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /** Fills HelpUtils from the stored app/init reply ("APPINIT"), if there is one. */
    public static void loadAppInit() {
        // Passes "" when nothing is stored under "APPINIT", leaving that case to
        // HelpUtils.loadAppInit.
        HelpUtils.loadAppInit(getString("APPINIT", ""));
    }
}
