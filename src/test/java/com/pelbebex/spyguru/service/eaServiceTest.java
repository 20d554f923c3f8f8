/*
 * Starts eaService under Robolectric with a fake microphone that always yields bytes of value 7,
 * and checks that those bytes reach an AudioTrack unchanged. A shadow listener copies every buffer
 * the service writes into the played queue, and the test waits on that queue. The service's
 * equalizer is static state, so it is checked while the service runs and again after destroy.
 * tearDown detaches the listener and clears that static so the next test starts clean.
 */
package com.pelbebex.spyguru.service;

import android.media.AudioFormat;
import android.media.AudioTrack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class eaServiceTest {

    /**
     * Holds up to 1000 buffers. offer() returns false once the queue is full, so the playing
     * thread is never blocked by a slow test.
     */
    private final BlockingQueue<byte[]> played = new ArrayBlockingQueue<>(1000);
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = new ShadowAudioTrack.OnAudioDataWrittenListener() {
        @Override
        public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            played.offer(data);
        }
    };

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(listener);
        // equalizer is static, so without this reset a value left by one test would still be there
        // in the next.
        eaService.equalizer = null;
    }

    @Test
    public void playsTheMicrophoneIntoTheMusicStreamThroughANewEqualizer() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // A constant fill makes the expected output independent of the buffer size the
                // service happens to request.
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 7);
                return sizeInBytes;
            }
        });
        ShadowAudioTrack.addAudioDataListener(listener);

        // Passes start flags 0 and startId 1 to onStartCommand.
        ServiceController<eaService> service = Robolectric.buildService(eaService.class).create().startCommand(0, 1);
        // Waits up to 5 seconds for the first written buffer. If nothing arrives, heard is null
        // and the length check below fails with a NullPointerException.
        byte[] heard = played.poll(5, TimeUnit.SECONDS);
        // This is checked before destroy, because after destroy the test expects equalizer to be
        // null.
        assertTrue(eaService.equalizer.getEnabled());
        service.destroy();

        assertTrue(heard.length > 0);
        byte[] expected = new byte[heard.length];
        Arrays.fill(expected, (byte) 7);
        assertArrayEquals(expected, heard);
        assertNull(eaService.equalizer);
    }
}
