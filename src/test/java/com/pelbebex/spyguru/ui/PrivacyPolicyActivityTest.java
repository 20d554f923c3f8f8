/*
 * Checks PrivacyPolicyActivity's start-up branch on RECORD_AUDIO: with the grant it opens
 * MainActivity and finishes; without it, it asks for permissions and stays open. The last test
 * checks the two controls on the screen: the policy text opens a web page and OK moves on to
 * MainActivity. Every test runs the full setup() lifecycle and reads results from the activity's
 * shadow.
 */
package com.pelbebex.spyguru.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.pelbebex.spyguru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void withMicrophoneAccessOpensMainActivityAndFinishes() {
        // The grant is made before setup() so that the check made during start-up already sees it.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutMicrophoneAccessAsksAndWaits() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // assertArrayEquals compares in order, so both the permissions and their order must match.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK}, request.requestedPermissions);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void policyTextOpensThePageAndOkOpensMainActivity() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();

        activity.findViewById(R.id.txtPrivacyPolicy).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only the end of the path is checked, so the host part of the link can change without
        // breaking the test.
        assertTrue(page.getDataString().endsWith("/privacy_policy/CameraApps/PrivacyPolicyCameraApps.htm"));

        // OK opens MainActivity even though no permission was granted in this test.
        activity.findViewById(R.id.btPolityOke).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
