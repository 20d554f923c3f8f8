/*
 * Drives MicFragment inside HostActivity under Robolectric. It checks what the fragment does to
 * the started-service queue, the AudioManager, toasts and the static eaService.equalizer. A test
 * that needs the equalizer first clicks or opens the fragment so that a start is queued, then
 * calls runService. runService creates the service from that start and gives the equalizer a
 * -1500..1500 range with five flat bands. tearDown destroys any service and clears the static
 * equalizer, so no test sees another's.
 */
package com.pelbebex.spyguru.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.pelbebex.spyguru.HostActivity;
import com.pelbebex.spyguru.R;
import com.pelbebex.spyguru.service.eaService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MicFragmentTest {

    private HostActivity host;
    private AudioManager audioManager;
    /**
     * Set only by runService; null in tests that never create the service.
     */
    private ServiceController<eaService> service;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        audioManager = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        // Cleared even when onDestroy already did it, and needed when no service was created,
        // because the field is static and outlives the test.
        eaService.equalizer = null;
    }

    /**
     * Does the host's part for the start that the fragment asked for. Under Robolectric the level
     * range and the band levels are unset until given, as a device gives them.
     */
    private void runService() {
        // getNextStartedService takes the start that the fragment queued, so this must come after
        // that start, and only once per start.
        service = Robolectric.buildService(eaService.class, shadowOf(host).getNextStartedService()).create().startCommand(0, 1);
        eaService.equalizer.setParameter(Equalizer.intToByteArray(Equalizer.PARAM_LEVEL_RANGE),
                Equalizer.concatArrays(Equalizer.shortToByteArray((short) -1500), Equalizer.shortToByteArray((short) 1500)));
        for (short band = 0; band < 5; band++) {
            eaService.equalizer.setBandLevel(band, (short) 0);
        }
    }

    /**
     * setProgress calls the slider's change listener with fromUser false, and the tests show that
     * the fragment acts on it.
     */
    private static void move(MicFragment fragment, int slider, int progress) {
        ((SeekBar) fragment.getView().findViewById(slider)).setProgress(progress);
    }

    private MicFragment open() {
        MicFragment fragment = new MicFragment();
        host.show(fragment);
        return fragment;
    }

    /**
     * Samples the middle pixel of the image's bitmap, which is enough to tell the on and off
     * images apart; the drawable must be a BitmapDrawable.
     */
    private static int centreColour(View view) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void amplifierSwitchesOnAndOffWithAHeadset() {
        // With a wired headset reported, the amplifier click starts the service instead of showing
        // the headset toast.
        audioManager.setWiredHeadsetOn(true);
        MicFragment fragment = open();
        View amplifier = fragment.getView().findViewById(R.id.imgVolumii);
        int offColour = centreColour(amplifier);

        amplifier.performClick();
        Intent started = shadowOf(host).getNextStartedService();
        assertEquals(eaService.class.getName(), started.getComponent().getClassName());
        assertTrue(fragment.getView().findViewById(R.id.sbTabMic).isEnabled());
        assertTrue(fragment.getView().findViewById(R.id.sbEdVolumi).isEnabled());
        // A different middle pixel shows that the image changed, without naming the resource.
        assertTrue(centreColour(amplifier) != offColour);

        amplifier.performClick();
        // The second click stops the same service class and disables the volume slider again.
        assertEquals(eaService.class.getName(), shadowOf(host).getNextStoppedService().getComponent().getClassName());
        assertFalse(fragment.getView().findViewById(R.id.sbTabMic).isEnabled());
        assertEquals(offColour, centreColour(amplifier));
    }

    @Test
    public void amplifierAsksForAHeadsetWithoutOne() {
        MicFragment fragment = open();

        fragment.getView().findViewById(R.id.imgVolumii).performClick();

        assertEquals("Please plugin headset", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the queue of started services is empty.
        assertNull(shadowOf(host).getNextStartedService());
    }

    @Test
    public void amplifierLeftOnRestartsOnTheNextOpeningWithItsControls() {
        // The fragment reads this flag when it opens; true marks an amplifier left on and starts
        // the service without a click or a headset.
        host.getSharedPreferences("Microphone", Context.MODE_PRIVATE).edit().putBoolean("active", true).commit();

        MicFragment fragment = open();
        // peek leaves the start in the queue, so runService can still take it.
        assertEquals(eaService.class.getName(), shadowOf(host).peekNextStartedService().getComponent().getClassName());
        runService();
        move(fragment, R.id.seekBr60hz, 100);

        assertTrue(fragment.getView().findViewById(R.id.sbTabMic).isEnabled());
        assertTrue(fragment.getView().findViewById(R.id.sbEdVolumi).isEnabled());
        // Progress 100 maps to the top of the -1500..1500 range, and 60 Hz is band 0.
        assertEquals(1500, eaService.equalizer.getBandLevel((short) 0));
    }

    @Test
    public void volumeSliderAndDialFollowEachOtherAndSetTheMusicVolume() {
        audioManager.setWiredHeadsetOn(true);
        MicFragment fragment = open();
        fragment.getView().findViewById(R.id.imgVolumii).performClick();
        SeekBar slider = fragment.getView().findViewById(R.id.sbTabMic);
        View dial = fragment.getView().findViewById(R.id.sbEdVolumi);

        slider.setProgress(5);
        assertEquals(5, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The dial runs from its left end (0 degrees) over the top (90) to its right end (180).
        dial.layout(0, 0, 200, 200);
        // (100, 0) is straight above the centre of the 200 by 200 dial.
        touch(dial, MotionEvent.ACTION_DOWN, 100, 0);
        touch(dial, MotionEvent.ACTION_UP, 100, 0);
        // The slider follows at one step per 12 degrees, so 90 / 12 = 7, and the music volume
        // follows the slider.
        assertEquals(90 / 12, slider.getProgress());
        assertEquals(90 / 12, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void volumeDialIgnoresTouchesWhileTheAmplifierIsOff() {
        MicFragment fragment = open();
        View dial = fragment.getView().findViewById(R.id.sbEdVolumi);

        dial.layout(0, 0, 200, 200);
        // (200, 100) would be 180 degrees, but the dial is disabled while the amplifier is off, so
        // the touch changes nothing.
        touch(dial, MotionEvent.ACTION_DOWN, 200, 100);

        assertEquals(0, ((SeekBar) fragment.getView().findViewById(R.id.sbTabMic)).getProgress());
        assertEquals(0, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void equalizerSlidersSetTheBandLevelsOfTheServiceThatTheAmplifierStarts() {
        audioManager.setWiredHeadsetOn(true);
        MicFragment fragment = open();
        fragment.getView().findViewById(R.id.imgVolumii).performClick();
        runService();

        move(fragment, R.id.seekBr230hz, 100);
        move(fragment, R.id.seekBr14khz, 25);

        assertEquals(1500, eaService.equalizer.getBandLevel((short) 1));
        // Progress 25 fits -1500 + 25 * 3000 / 100 = -750 on band 4, the 14 kHz slider; band 0 was
        // never touched and stays 0.
        assertEquals(-750, eaService.equalizer.getBandLevel((short) 4));
        assertEquals(0, eaService.equalizer.getBandLevel((short) 0));
    }

    @Test
    public void equalizerKeepsItsLevelsWhenTheFragmentIsMadeAgainWithTheAmplifierOn() {
        audioManager.setWiredHeadsetOn(true);
        MicFragment fragment = open();
        fragment.getView().findViewById(R.id.imgVolumii).performClick();
        runService();
        move(fragment, R.id.seekBr230hz, 100);

        // Removing the fragment while the amplifier is on keeps the service and its equalizer; the
        // new fragment queues another start.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        MicFragment again = open();
        // A second start on the same service does not run onCreate again, so the equalizer built
        // by the first start stays.
        service.withIntent(shadowOf(host).getNextStartedService()).startCommand(0, 2);

        assertEquals(1500, eaService.equalizer.getBandLevel((short) 1));
        // The new fragment's slider shows the kept level, 1500, as progress 100.
        assertEquals(100, ((SeekBar) again.getView().findViewById(R.id.seekBr230hz)).getProgress());
        move(again, R.id.seekBr14khz, 0);
        // The new fragment drives the kept equalizer: progress 0 gives the bottom of the range.
        assertEquals(-1500, eaService.equalizer.getBandLevel((short) 4));
    }

    @Test
    public void effectTogglesTellTheirState() {
        MicFragment fragment = open();
        View noiseSuppressor = fragment.getView().findViewById(R.id.b2);

        // Each click flips the state, and the toast gives the new one, spelled On and OFF.
        noiseSuppressor.performClick();
        assertEquals("Noise Suppressor : On", ShadowToast.getTextOfLatestToast());
        noiseSuppressor.performClick();
        assertEquals("Noise Suppressor : OFF", ShadowToast.getTextOfLatestToast());
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same. dispatchTouchEvent takes the view's normal path,
        // so a disabled ProtractorView refuses the event. recycle returns the event to the pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
