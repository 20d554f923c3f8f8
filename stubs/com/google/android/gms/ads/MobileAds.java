/*
 * Stand-in for Google Mobile Ads, which no package registry here serves: only the members that
 * this app calls. No ad network is reached and no ad is ever loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * This empty body skips the SDK start-up that the library performs here.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
