/*
 * Stand-in for Google Mobile Ads, which no package registry here serves: only the members that
 * this app calls. A request carries nothing, since no ad network is reached.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
