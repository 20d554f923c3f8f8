/*
 * Calls public static helpers on a real application context and inspects the results through the
 * notification manager's shadow. The custom notification's RemoteViews are inflated into real
 * views so their texts and icon can be checked.
 */
package com.pelbebex.spyguru.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.View;

import com.pelbebex.spyguru.R;
import com.pelbebex.spyguru.service.NotifSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The public helpers: Util's notification and duration format, and NotifSetting's "Boost off".
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void setUpNotificationPostsTheSmallCustomNotification() {
        // The notification is posted with id 7, which is the id used to look it up below. Every
        // other argument is null.
        Util.setUpNotification(context, 7, null, notifications, null, null);

        Notification posted = shadowOf(notifications).getNotification(7);
        // contentView is a RemoteViews object. apply() inflates it against a FrameLayout parent so
        // that its TextViews can be read.
        View shown = posted.contentView.apply(context, new FrameLayout(context));
        assertEquals("Hearing Amplifier", ((TextView) shown.findViewById(R.id.txtNotif_title)).getText().toString());
        assertEquals("Boost", ((TextView) shown.findViewById(R.id.notif_content)).getText().toString());
        // The time text must be two digits, a colon, two digits, a space, then at least one more
        // character.
        assertTrue(((TextView) shown.findViewById(R.id.time)).getText().toString().matches("\\d\\d:\\d\\d .+"));
        assertEquals(R.drawable.ic_logo, posted.getSmallIcon().getResId());
    }

    @Test
    public void createNotificationOffPostsBoostOff() {
        NotifSetting.createNotificationOff(context);

        // The test reads the first posted notification.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Boost off", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void setCorrectDurationFormatsMillisecondsAsMinutesAndSeconds() {
        // 185000 ms is 185 s, which is 3 minutes and 5 seconds; the seconds are padded to "05".
        // 90000 ms gives 1:30, and non-numeric input comes back unchanged.
        assertEquals("3:05", Util.setCorrectDuration("185000"));
        assertEquals("1:30", Util.setCorrectDuration("90000"));
        assertEquals("abc", Util.setCorrectDuration("abc"));
    }
}
