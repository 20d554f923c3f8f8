/*
 * Holds one interstitial ad and its state in static fields, so every screen shares the same ad.
 * setTypeAds must run before handleInterstitialAds, which builds the ad, loads it and hooks its
 * close event. listenNetworkChangeToRequestAdsFull adds a reload whenever the network reconnects.
 * showAdsFullBeforeDoAction either shows the loaded ad and parks the action until onAdClosed runs
 * it, or runs the action at once. releaseAds_Callbacks undoes all of this and drops any parked
 * action.
 */
package com.pelbebex.spyguru.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelbebex.spyguru.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps one full-screen (interstitial) ad for the whole app. An action put behind an ad runs when
 * the ad closes, or at once when no ad is loaded.
 */
public class MyAdsController {
    /**
     * Null until setTypeAds runs; handleInterstitialAds hands it to the ad as it is.
     */
    private static String interstitialAdUnitId;
    private static InterstitialAd interstitialAd;
    /**
     * At most one action waits at a time; a later call that finds the ad loaded replaces it.
     */
    private static Idelegate pendingAction;
    /**
     * Kept so the receiver is unregistered from the same context it was registered with.
     */
    private static Context networkContext;
    private static BroadcastReceiver networkReceiver;

    public static String getApplicationAdsId(Context context) {
        return context.getString(R.string.adm_app_id);
    }

    /**
     * Chooses the full-screen ad unit that handleInterstitialAds loads.
     */
    public static void setTypeAds(Context context) {
        interstitialAdUnitId = context.getString(R.string.adm_inter);
    }

    public static void handleInterstitialAds(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The next ad is requested as soon as one closes, then the waiting action runs.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                // Cleared before the call, so an action that puts a new action behind the next ad
                // keeps it.
                Idelegate action = pendingAction;
                pendingAction = null;
                if (action != null) {
                    action.callBack(null, 0);
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Asks for an ad again whenever the network comes back and none is loaded.
     */
    public static void listenNetworkChangeToRequestAdsFull(Activity activity) {
        // The application context, not the activity, holds the registration, so it lasts past the
        // activity until releaseAds_Callbacks.
        networkContext = activity.getApplicationContext();
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = manager.getActiveNetworkInfo();
                // Before handleInterstitialAds, or after a release, interstitialAd is null and a
                // reconnect does nothing; an ad that is already loaded is not requested again.
                if (network != null && network.isConnected() && interstitialAd != null && !interstitialAd.isLoaded()) {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        };
        networkContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void releaseAds_Callbacks() {
        if (networkReceiver != null) {
            networkContext.unregisterReceiver(networkReceiver);
            networkReceiver = null;
            networkContext = null;
        }
        if (interstitialAd != null) {
            // With the listener detached, a close that still arrives neither reloads nor runs an
            // action.
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        pendingAction = null;
    }

    public static void showAdsFullBeforeDoAction(Idelegate action) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            pendingAction = action;
            interstitialAd.show();
        } else {
            // When no ad is loaded, including when none was built yet, the action runs at once on
            // the caller's thread, so the caller never waits on the ad.
            action.callBack(null, 0);
        }
    }
}
