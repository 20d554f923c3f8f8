/*
 * Reads and writes single values in one private preferences file, which is looked up again on
 * every call through GlobalApp's instance. Every method therefore needs the application to have
 * been created.
 */
package com.pelbebex.spyguru.ear;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelbebex.spyguru.util.Constants;

/**
 * Static access to the app's preferences, reached through GlobalApp. Unset keys read as 0 and
 * false.
 */
public class SharedPref {

    private static SharedPreferences preferences() {
        return GlobalApp.getInstance().getSharedPreferences(Constants.KEY_MSG_SHARE_PREFER_ENCES, Context.MODE_PRIVATE);
    }

    public static int loadInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static boolean loadBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void saveString(String key, String value) {
        // apply makes the value visible to later reads at once and writes it to disk in the
        // background.
        preferences().edit().putString(key, value).apply();
    }

    public static void saveInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void saveBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
