/*
 * Gives tests an AppCompat activity whose show method puts a fragment straight onto the content
 * view.
 */
package com.pelbebex.spyguru;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Test host for the app's fragments and layouts, since MainActivity stops on purpose here.
 */
public class HostActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that AppCompat finds it when it sets up the
        // window.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    public void show(Fragment fragment) {
        // commitNow runs the transaction before returning, so the fragment's view exists as soon
        // as show ends.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }
}
