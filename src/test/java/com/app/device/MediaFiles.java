package com.app.device;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Small real media files for tests: a silent WAV, an MP4 holding its header boxes and MP3 frames. */
public final class MediaFiles {

    public static void write(File file, byte[] bytes) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** An 8-bit mono PCM WAV of silence. */
    public static byte[] wav(int sampleRate, int millis) {
        int data = sampleRate * millis / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ascii("RIFF")).putInt(36 + data).put(ascii("WAVE"));
        b.put(ascii("fmt ")).putInt(16).putShort((short) 1).putShort((short) 1).putInt(sampleRate)
                .putInt(sampleRate).putShort((short) 1).putShort((short) 8);
        b.put(ascii("data")).putInt(data);
        return b.array();
    }

    /** An MP4 holding only its header boxes: ftyp, then moov with mvhd and one track's tkhd. */
    public static byte[] mp4(int timescale, int duration, int width, int height) {
        ByteBuffer b = ByteBuffer.allocate(16 + 216);
        b.putInt(16).put(ascii("ftyp")).put(ascii("isom")).putInt(0);
        b.putInt(216).put(ascii("moov"));
        b.putInt(108).put(ascii("mvhd")).putInt(0).putInt(0).putInt(0).putInt(timescale).putInt(duration);
        b.position(b.position() + 80);
        b.putInt(100).put(ascii("trak"));
        b.putInt(92).put(ascii("tkhd")).putInt(0);
        b.position(b.position() + 72);
        b.putInt(width << 16).putInt(height << 16);
        return b.array();
    }

    /**
     * MPEG-1 Layer III stereo frames at 128 kbit/s and 44100 Hz, 417 bytes each. Frame i holds i
     * in bytes 12-15 and, as its global gain, gain(i).
     */
    public static byte[] mp3(int frames) {
        ByteBuffer b = ByteBuffer.allocate(frames * 417);
        for (int i = 0; i < frames; i++) {
            int start = i * 417;
            b.put(start, (byte) 0xFF).put(start + 1, (byte) 0xFB).put(start + 2, (byte) 0x90);
            b.put(start + 9, (byte) (gain(i) >> 1)).put(start + 10, (byte) ((gain(i) & 1) << 7));
            b.putInt(start + 12, i);
        }
        return b.array();
    }

    public static int gain(int frame) {
        return frame * 37 % 256;
    }

    public static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
