/*
 * Drives VoiceFragment in HostActivity under Robolectric. Its on/off image enables the slider and
 * the dial, turns music to its maximum, and swaps the images and the label. The slider and the
 * dial set the music volume together, and the dial is touched through MicFragmentTest.touch.
 */
package com.pelbebex.spyguru.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelbebex.spyguru.HostActivity;
import com.pelbebex.spyguru.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceFragmentTest {

    private AudioManager audioManager;
    private View view;

    @Before
    public void setUp() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        audioManager = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        VoiceFragment fragment = new VoiceFragment();
        host.show(fragment);
        view = fragment.getView();
    }

    private int shownImage(int id) {
        // Robolectric's shadow records which drawable resource the image was made from, so the
        // test can name the image exactly.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchTurnsTheBoosterOnAndOff() {
        View onOff = view.findViewById(R.id.imgOn);
        TextView text = view.findViewById(R.id.txtOn);

        onOff.performClick();
        assertTrue(view.findViewById(R.id.sbTabVoice).isEnabled());
        assertTrue(view.findViewById(R.id.sbEditVolum).isEnabled());
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.music_boost_on, shownImage(R.id.imgOn));
        assertEquals(R.drawable.volume_booster, shownImage(R.id.imgVolum));
        // The label names what the next click does, so it reads Off while the booster is on.
        assertEquals("Off", text.getText().toString());

        onOff.performClick();
        assertFalse(view.findViewById(R.id.sbTabVoice).isEnabled());
        assertFalse(view.findViewById(R.id.sbEditVolum).isEnabled());
        assertEquals(R.drawable.music_boost_off, shownImage(R.id.imgOn));
        assertEquals(R.drawable.volume_knob, shownImage(R.id.imgVolum));
        assertEquals("On", text.getText().toString());
    }

    @Test
    public void sliderAndDialFollowEachOtherAndSetTheMusicVolume() {
        view.findViewById(R.id.imgOn).performClick();
        SeekBar slider = view.findViewById(R.id.sbTabVoice);
        View dial = view.findViewById(R.id.sbEditVolum);

        slider.setProgress(4);
        assertEquals(4, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Gives the dial a 200 by 200 size, so the touch maps to a known angle.
        dial.layout(0, 0, 200, 200);
        // (0, 100) is the dial's left end, 0 degrees, so both the slider and the music volume drop
        // to 0.
        MicFragmentTest.touch(dial, MotionEvent.ACTION_DOWN, 0, 100);
        assertEquals(0, slider.getProgress());
        assertEquals(0, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
