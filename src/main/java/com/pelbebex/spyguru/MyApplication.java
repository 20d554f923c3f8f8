/*
 * Application subclass whose startup runs only the default onCreate.
 */
package com.pelbebex.spyguru;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
