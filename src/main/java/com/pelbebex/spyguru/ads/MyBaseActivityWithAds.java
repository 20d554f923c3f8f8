package com.pelbebex.spyguru.ads;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that show ads. The ads themselves are driven by MyAdsController.
 */
public class MyBaseActivityWithAds extends AppCompatActivity {
}
