/*
 * Opens ProcessingMusicFragment in HostActivity, taps presets in its grid and works the
 * DialogEditTag4Fragment that appears. It checks stream volumes through AudioManager and saved
 * values through SharedPref. Each profile keeps its volumes under keys made of a stream name plus
 * a suffix: none for Music, then _OUT_SIDE, _SLEEP and _CUSTOM. IS_CONFIG_SAVED plus the suffix
 * marks a profile as saved. Idling the main looper after each step lets the grid lay out and the
 * dialog transactions finish.
 */
package com.pelbebex.spyguru.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelbebex.spyguru.HostActivity;
import com.pelbebex.spyguru.R;
import com.pelbebex.spyguru.ear.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Profiles tab: ProcessingMusicFragment's preset grid and the DialogEditTag4Fragment that a
 * preset opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    /**
     * Adapter positions of the presets in the grid.
     */
    private static final int CUSTOM = 0, MUSIC = 1, OUTSIDE = 2, SLEEP = 3, SILENT = 5;
    /**
     * BARS and STREAMS are matched by index: the bar at index i sets the stream at index i.
     */
    private static final int[] BARS = {R.id.sbRing, R.id.sbInformation, R.id.sbMusic, R.id.sbAlarm, R.id.sbSystem, R.id.sbVoiceCall};
    private static final int[] STREAMS = {AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_ALARM, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL};

    private HostActivity host;
    private AudioManager audioManager;
    private RecyclerView grid;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        audioManager = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        ProcessingMusicFragment fragment = new ProcessingMusicFragment();
        host.show(fragment);
        // Idling lets the RecyclerView lay out, so that findViewHolderForAdapterPosition finds the
        // presets.
        shadowOf(getMainLooper()).idle();
        grid = fragment.getView().findViewById(R.id.rcProcessing);
    }

    private View tap(int preset) {
        grid.findViewHolderForAdapterPosition(preset).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        // The dialog is found by the tag it is shown with; both ok and cancel remove it.
        DialogEditTag4Fragment dialog = (DialogEditTag4Fragment) host.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
        return dialog.getView();
    }

    private void click(View dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private int volume(int stream) {
        return audioManager.getStreamVolume(stream);
    }

    /** Expected volumes in the order of STREAMS: ring, notification, music, alarm, system, voice call. */
    private void assertVolumes(int... expected) {
        for (int i = 0; i < STREAMS.length; i++) {
            assertEquals(expected[i], volume(STREAMS[i]));
        }
    }

    private int max(int stream) {
        return audioManager.getStreamMaxVolume(stream);
    }

    /**
     * Writes six volumes in STREAMS order under the stream names plus the suffix, then marks the
     * profile saved, as ok does.
     */
    private static void saveProfile(String suffix, int... volumes) {
        String[] names = {"STREAM_RING", "STREAM_NOTIFICATION", "STREAM_MUSIC", "STREAM_ALARM", "STREAM_SYSTEM", "STREAM_VOICE_CALL"};
        for (int i = 0; i < names.length; i++) {
            SharedPref.saveInt(names[i] + suffix, volumes[i]);
        }
        SharedPref.saveBoolean("IS_CONFIG_SAVED" + suffix, true);
    }

    @Test
    public void tappingAPresetOpensTheProfileDialogTitledWithIt() {
        View dialog = tap(OUTSIDE);

        assertEquals("Outside", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void barsSetTheSixStreamVolumesLive() {
        View dialog = tap(CUSTOM);

        for (int i = 0; i < BARS.length; i++) {
            ((SeekBar) dialog.findViewById(BARS[i])).setProgress(i + 1);
        }
        // Bar index i was set to i + 1, and each stream took its bar's progress without ok being
        // pressed.
        assertVolumes(1, 2, 3, 4, 5, 6);
    }

    @Test
    public void openingWithNothingSavedLeavesTheVolumesAsTheyWere() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, 2, 0);

        View dialog = tap(CUSTOM);

        assertEquals(5, volume(AudioManager.STREAM_MUSIC));
        assertEquals(2, volume(AudioManager.STREAM_RING));
        // The music bar starts at the current music volume.
        assertEquals(5, ((SeekBar) dialog.findViewById(R.id.sbMusic)).getProgress());
    }

    @Test
    public void profilesApplyTheirSavedVolumesThenTheirOwnOverrides() {
        saveProfile("_OUT_SIDE", 1, 2, 3, 4, 5, 6);
        // Outside applies its saved 1..6 but puts notification and voice call at their maximum.
        click(tap(OUTSIDE), R.id.txtOkeDialog);
        assertVolumes(1, max(AudioManager.STREAM_NOTIFICATION), 3, 4, 5, max(AudioManager.STREAM_VOICE_CALL));

        saveProfile("_SLEEP", 1, 2, 3, 4, 5, 6);
        click(tap(SLEEP), R.id.txtOkeDialog);
        // Sleep keeps only alarm and voice call, at their maximum, and sets every other stream to
        // 0.
        assertVolumes(0, 0, 0, max(AudioManager.STREAM_ALARM), 0, max(AudioManager.STREAM_VOICE_CALL));

        saveProfile("", 1, 2, 3, 4, 5, 6);
        // Tapping Music alone, without ok, already applies its saved volumes, with music at its
        // maximum.
        tap(MUSIC);
        assertEquals(max(AudioManager.STREAM_MUSIC), volume(AudioManager.STREAM_MUSIC));
        assertEquals(1, volume(AudioManager.STREAM_RING));
    }

    @Test
    public void aNeverSavedProfileKeepsTheVolumesThatItDoesNotOverride() {
        int[] before = {1, 4, 5, 1, 2, 1};
        for (int i = 0; i < STREAMS.length; i++) {
            audioManager.setStreamVolume(STREAMS[i], before[i], 0);
        }
        // Ok on Custom saves only the Custom profile, so Outside stays unsaved.
        click(tap(CUSTOM), R.id.txtOkeDialog);

        tap(OUTSIDE);

        // Outside, unsaved, leaves ring 1, music 5, alarm 1 and system 2 as they were, and still
        // raises its two streams.
        assertVolumes(1, max(AudioManager.STREAM_NOTIFICATION), 5, 1, 2, max(AudioManager.STREAM_VOICE_CALL));
    }

    @Test
    public void silentLocksTheBars() {
        View dialog = tap(SILENT);

        for (int bar : BARS) {
            assertFalse(dialog.findViewById(bar).isEnabled());
        }
    }

    @Test
    public void okSavesTheVolumesUnderTheProfileKeys() {
        View dialog = tap(CUSTOM);
        ((SeekBar) dialog.findViewById(R.id.sbRing)).setProgress(3);
        ((SeekBar) dialog.findViewById(R.id.sbVoiceCall)).setProgress(2);

        click(dialog, R.id.txtOkeDialog);

        assertTrue(SharedPref.loadBoolean("IS_CONFIG_SAVED_CUSTOM"));
        // The unsuffixed flag belongs to the Music preset and stays unset.
        assertFalse(SharedPref.loadBoolean("IS_CONFIG_SAVED"));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, SharedPref.loadInt("PHONE_STATE_CUSTOM"));
        assertEquals(3, SharedPref.loadInt("STREAM_RING_CUSTOM"));
        assertEquals(2, SharedPref.loadInt("STREAM_VOICE_CALL_CUSTOM"));
        // Unset keys read 0, so this shows that nothing was written under the Music preset's keys.
        assertEquals(0, SharedPref.loadInt("STREAM_RING"));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("fragment_edit_name"));
    }

    @Test
    public void cancelPutsBackTheVolumesAndRingerModeFromBeforeTheDialog() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // Cancel must restore the state from before the dialog opened, so both values are set
        // before the tap.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        View dialog = tap(MUSIC);
        ((SeekBar) dialog.findViewById(R.id.sbAlarm)).setProgress(6);

        click(dialog, R.id.txtCancleDialog);

        assertEquals(3, volume(AudioManager.STREAM_MUSIC));
        // Alarm goes back to 0, the value it had before the bar moved it to 6.
        assertEquals(0, volume(AudioManager.STREAM_ALARM));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audioManager.getRingerMode());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("fragment_edit_name"));
    }

    @Test
    public void widgetAppliesTheSavedMusicProfile() {
        saveProfile("", 1, 2, 3, 4, 5, 6);

        // A static entry used without any dialog; it applies the unsuffixed Music profile.
        DialogEditTag4Fragment.widgetLoadBoolean(host);

        assertVolumes(1, 2, 3, 4, 5, 6);
    }

    @Test
    public void widgetRestoresTheRingerModeThatOkOnMusicSaw() {
        click(tap(MUSIC), R.id.txtOkeDialog);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

        DialogEditTag4Fragment.widgetLoadBoolean(host);

        // Ok on Music recorded the normal ringer mode it saw, and the widget puts that mode back
        // over silent.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audioManager.getRingerMode());
    }
}
