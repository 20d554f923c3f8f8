/*
 * Checks SettingNaviActivity's notification switch, its back arrow, and how the switch shows its
 * state on resume. The fields build a new activity through setup() for each test, and look up the
 * switch, the notification manager and the preferences file that the screen writes to. Taps are
 * sent as real touch events, and the main looper is run before each check. The first test depends
 * on two taps in order: the first turns the notification and the stored flag on, and the second
 * turns both off.
 */
package com.pelbebex.spyguru.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;

import com.pelbebex.spyguru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingNaviActivityTest {

    private final ActivityController<SettingNaviActivity> controller = Robolectric.buildActivity(SettingNaviActivity.class).setup();
    private final SettingNaviActivity settings = controller.get();
    private final SwitchCompat notificationSwitch = settings.findViewById(R.id.swSetting);
    private final NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * The file name and key are fixed strings here, so they must stay the same as what the
     * activity uses.
     */
    private final SharedPreferences stored = settings.getSharedPreferences("KEY_MSG_SHARE_PREFER_ENCES", Context.MODE_PRIVATE);

    private void tapSwitch() {
        // Sends a down and an up at the same point (1,1) with time 0, which together count as a
        // tap on the switch.
        notificationSwitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        notificationSwitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs anything queued on the main looper so that effects are in place before the
        // assertions.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void switchPostsTheBoostNotificationAndCancelsIt() {
        // Gives the switch 200x50 bounds so that the touch point at (1,1) falls inside it.
        notificationSwitch.layout(0, 0, 200, 50);

        tapSwitch();
        assertTrue(stored.getBoolean("KEY_NOTIFI_CATION", false));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Boost", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        tapSwitch();
        // The default here is true, so only a stored false passes.
        assertFalse(stored.getBoolean("KEY_NOTIFI_CATION", true));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void switchShowsTheStoredStateOnResume() {
        // commit() writes synchronously, so the value is in place before resume reads it.
        stored.edit().putBoolean("KEY_NOTIFI_CATION", true).commit();

        // Pause then resume runs onResume again. The switch should now be checked, yet no
        // notification should be posted.
        controller.pause().resume();

        assertTrue(notificationSwitch.isChecked());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void backArrowClosesTheScreen() {
        settings.findViewById(R.id.imgBackSetting).performClick();

        assertTrue(settings.isFinishing());
    }
}
