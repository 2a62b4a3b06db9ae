/*
 * Plays an 8000-byte buffer of 8-bit mono samples at 8000 Hz, which is one second of sound, looped
 * without end from a static AudioTrack. The service can only be started, not bound.
 */
package com.sybetor.bdmessage.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.IBinder;

/**
 * Keeps the app alive in the background, and with it the BLE link, by playing silence in a loop.
 */
public class PlayMusicService extends Service {

    private static final int SAMPLE_RATE = 8000;
    private AudioTrack track;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated or sticky restart reuses the running track instead of building a second one.
        if (track == null) {
            byte[] silence = new byte[SAMPLE_RATE];
            track = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                    .setAudioFormat(new AudioFormat.Builder().setSampleRate(SAMPLE_RATE)
                            .setEncoding(AudioFormat.ENCODING_PCM_8BIT)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                    .setTransferMode(AudioTrack.MODE_STATIC)
                    .setBufferSizeInBytes(silence.length)
                    .build();
            // Static mode needs the data written before play; loop points count frames, and one
            // mono 8-bit frame is one byte, so 0 to 8000 spans the whole buffer and -1 repeats it
            // forever.
            track.write(silence, 0, silence.length);
            track.setLoopPoints(0, silence.length, -1);
            track.play();
        }
        // Asks the system to recreate the service after killing it; the restart comes through here
        // again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (track != null) {
            track.release();
            track = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
