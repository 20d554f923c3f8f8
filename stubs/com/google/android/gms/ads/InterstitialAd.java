/*
 * Stand-in for Google Mobile Ads, which no package registry here serves: only the members that
 * this app calls. No ad is ever loaded: isLoaded() stays false and show() does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        // The library returns true once an ad has loaded; this always returns false.
        return false;
    }

    public void show() {
    }
}
