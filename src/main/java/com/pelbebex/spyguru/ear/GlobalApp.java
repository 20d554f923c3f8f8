/*
 * Records the running application in a static field when it is created, giving static code a
 * Context; putBoolean forwards to SharedPref.
 */
package com.pelbebex.spyguru.ear;

import com.pelbebex.spyguru.MyApplication;

/**
 * The application class named in the manifest. It keeps the running instance so that static
 * helpers such as SharedPref reach the app's preferences without a Context of their own.
 */
public class GlobalApp extends MyApplication {
    private static GlobalApp instance;

    public static GlobalApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, and getInstance returns null before this, so SharedPref must
        // not be used before the application's onCreate.
        instance = this;
    }

    /**
     * Stored in the preferences named KEY_MSG_SHARE_PREFER_ENCES, where SettingNaviActivity reads
     * it back.
     */
    public void putBoolean(String key, boolean value) {
        SharedPref.saveBoolean(key, value);
    }
}
