/*
 * onCreate sets up the microphone recorder, the music-stream track and an equalizer on the track's
 * session. It then starts a thread that copies recorded bytes to the track until running goes
 * false. onDestroy stops that loop, waits for the thread, and only then frees the recorder, the
 * track and the equalizer. The service is only started, never bound.
 */
package com.pelbebex.spyguru.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.Equalizer;
import android.os.IBinder;

/**
 * The amplifier: while it runs, a thread of its own plays what the microphone hears into the
 * music stream, through the shared equalizer.
 */
public class eaService extends Service {
    /**
     * Samples per second on both the recorder and the track; the same rate on both sides keeps
     * playback at the recorded pitch and speed.
     */
    private static final int SAMPLE_RATE = 44100;
    /**
     * Shared with MicFragment, whose sliders set its band levels and whose release() frees it
     * when the fragment goes with the amplifier off.
     */
    public static Equalizer equalizer;
    private AudioRecord recorder;
    private AudioTrack track;
    private Thread amplifier;
    /**
     * volatile so the loop on the amplifier thread sees the false that onDestroy writes on the
     * main thread.
     */
    private volatile boolean running;

    @Override
    public void onCreate() {
        super.onCreate();
        // The smallest buffer, in bytes, that the recorder accepts for this format; it sizes the
        // recorder, the track and the copy buffer alike.
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        // One equalizer for this service's track: a later start keeps it and its band levels,
        // and onDestroy frees it. MicFragment reads the field afresh on every slider move.
        equalizer = new Equalizer(0, track.getAudioSessionId());
        equalizer.setEnabled(true);
        running = true;
        amplifier = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                recorder.startRecording();
                track.play();
                while (running) {
                    int read = recorder.read(buffer, 0, buffer.length);
                    // A zero or negative result, which is an error code from read, writes nothing,
                    // and the loop simply reads again.
                    if (read > 0) {
                        track.write(buffer, 0, read);
                    }
                }
                recorder.stop();
                track.stop();
            }
        });
        amplifier.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to start the service again if it kills it while it runs.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        try {
            // Waiting here means the thread has stopped using the recorder and the track before
            // they are released below; the join returns once the current read ends.
            amplifier.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        recorder.release();
        track.release();
        // MicFragment.release() may have freed it already.
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
