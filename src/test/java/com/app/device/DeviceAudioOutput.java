package com.app.device;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

import java.nio.ByteBuffer;

/**
 * The device's audio output, played in time: a track plays its frames at its sample rate while it
 * is playing, and takes only as many bytes as its buffer has room for. Robolectric's own track
 * takes every write at once and reports it played, so a player runs through its media at once.
 * The clock is the device's (SystemClock), which tests advance.
 */
@Implements(AudioTrack.class)
public class DeviceAudioOutput extends ShadowAudioTrack {
    @RealObject
    AudioTrack track;
    long framesWritten;
    long framesPlayed;
    long lastUpdate = -1;

    /** Brings the frames played up to now: they advance with the clock while the track plays. */
    long played() {
        long now = SystemClock.uptimeMillis();
        if (lastUpdate >= 0 && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            framesPlayed = Math.min(framesWritten, framesPlayed + (now - lastUpdate) * track.getSampleRate() / 1000);
        }
        lastUpdate = now;
        return framesPlayed;
    }

    int frameSize() {
        int encoding = track.getAudioFormat();
        int bytes = encoding == AudioFormat.ENCODING_PCM_8BIT ? 1 : encoding == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2;
        return bytes * track.getChannelCount();
    }

    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        return (int) played();
    }

    @Override
    @Implementation
    protected int native_write_native_bytes(ByteBuffer data, int position, int sizeInBytes, int format, boolean blocking) {
        long room = (track.getBufferSizeInFrames() - (framesWritten - played())) * frameSize();
        int size = (int) Math.max(0, Math.min(sizeInBytes, room)) / frameSize() * frameSize();
        framesWritten += size / frameSize();
        return super.native_write_native_bytes(data, position, size, format, blocking);
    }

    @Override
    @Implementation
    protected void flush() {
        super.flush();
        framesWritten = played();
    }
}
