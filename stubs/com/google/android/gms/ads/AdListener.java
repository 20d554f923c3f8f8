/*
 * Stand-in for Google Mobile Ads, which no package registry here serves: only the members that
 * this app calls. Since no ad is ever shown, onAdClosed is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
