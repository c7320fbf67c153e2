/*
 * Builds small media files with exact bytes for tests and writes them to disk. wav, mp4 and mp3
 * lay fixed-size headers into one ByteBuffer, while soundMp4 nests boxes that box builds from
 * ints, shorts and ascii pieces joined by concat. Multi-byte values are big-endian, as ByteBuffer
 * writes by default, except in wav, which switches to little-endian. Bytes that are never written
 * stay zero.
 */
package com.app.device;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Small real media files for tests: a silent WAV, an MP4 holding its header boxes and MP3 frames. */
public final class MediaFiles {

    /**
     * Creates any missing parent folders first, so the file needs a parent. An IOException becomes
     * an AssertionError, which fails the calling test.
     */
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
        // The format is 8-bit mono, so each sample is one byte: 8000 Hz for 1500 ms gives 12000
        // data bytes and a 12044-byte array. sampleRate * millis must fit in an int.
        int data = sampleRate * millis / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own eight bytes: 36 header bytes plus the
        // data.
        b.put(ascii("RIFF")).putInt(36 + data).put(ascii("WAVE"));
        // This is a 16-byte fmt chunk: format 1 (PCM), 1 channel, the sample rate, a byte rate
        // equal to the sample rate, block align 1 and 8 bits per sample.
        b.put(ascii("fmt ")).putInt(16).putShort((short) 1).putShort((short) 1).putInt(sampleRate)
                .putInt(sampleRate).putShort((short) 1).putShort((short) 8);
        b.put(ascii("data")).putInt(data);
        return b.array();
    }

    /** An MP4 holding only its header boxes: ftyp, then moov with mvhd and one track's tkhd. */
    public static byte[] mp4(int timescale, int duration, int width, int height) {
        // The array is 232 bytes: a 16-byte ftyp, then a 216-byte moov whose 8-byte header is
        // followed by the 108-byte mvhd and the 100-byte trak.
        ByteBuffer b = ByteBuffer.allocate(16 + 216);
        b.putInt(16).put(ascii("ftyp")).put(ascii("isom")).putInt(0);
        b.putInt(216).put(ascii("moov"));
        // The length in seconds is duration / timescale, so 1200 at 600 gives 2 s. The 80 bytes
        // skipped next keep mvhd at exactly 108 bytes.
        b.putInt(108).put(ascii("mvhd")).putInt(0).putInt(0).putInt(0).putInt(timescale).putInt(duration);
        b.position(b.position() + 80);
        b.putInt(100).put(ascii("trak"));
        b.putInt(92).put(ascii("tkhd")).putInt(0);
        b.position(b.position() + 72);
        // Width and height are 16.16 fixed point, so 320 is written as 320 << 16.
        b.putInt(width << 16).putInt(height << 16);
        return b.array();
    }

    /**
     * MPEG-1 Layer III stereo frames at 128 kbit/s and 44100 Hz, 417 bytes each. Frame i holds i
     * in bytes 12-15 and, as its global gain, gain(i).
     */
    public static byte[] mp3(int frames) {
        // 417 bytes is the frame length without padding at this rate: 144 * 128000 / 44100 =
        // 417.9, rounded down.
        ByteBuffer b = ByteBuffer.allocate(frames * 417);
        for (int i = 0; i < frames; i++) {
            int start = i * 417;
            // These header bytes set the sync bits, MPEG-1, Layer III without CRC, 128 kbit/s and
            // 44100 Hz. The fourth byte stays zero, which makes the channel mode stereo.
            b.put(start, (byte) 0xFF).put(start + 1, (byte) 0xFB).put(start + 2, (byte) 0x90);
            // The first granule's global gain starts 41 bits into the side information, which
            // begins at byte 4. Its 8 bits therefore span the low 7 bits of byte 9 and the top bit
            // of byte 10. For frame 7, gain 3 gives byte 9 = 1 and byte 10 = 0x80.
            b.put(start + 9, (byte) (gain(i) >> 1)).put(start + 10, (byte) ((gain(i) & 1) << 7));
            b.putInt(start + 12, i);
        }
        return b.array();
    }

    public static int gain(int frame) {
        // Gives non-negative frames gains from 0 to 255: frame 7 gives 259 % 256 = 3.
        return frame * 37 % 256;
    }

    public static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * An MP4 whose one track is sound, 16-bit mono PCM ("sowt") silence: a video file that plays
     * without a picture decoder.
     */
    public static byte[] soundMp4(int sampleRate, int millis) {
        int samples = sampleRate * millis / 1000;
        byte[] ftyp = box("ftyp", ascii("isom"), ints(0));
        // This first build only measures moov. The offset is a fixed-width int, so the second
        // build has the same length.
        byte[] moov = soundMoov(sampleRate, samples, 0);
        // The offset points past ftyp, moov and mdat's 8-byte header, at the first 16-bit sample.
        moov = soundMoov(sampleRate, samples, ftyp.length + moov.length + 8);
        return concat(ftyp, moov, box("mdat", new byte[samples * 2]));
    }

    private static byte[] soundMoov(int sampleRate, int samples, int dataOffset) {
        // Together these boxes describe one chunk at dataOffset that holds every sample, each 2
        // bytes long and 1 tick apart.
        byte[] stbl = box("stbl",
                box("stsd", ints(0, 1), box("sowt", new byte[6], shorts(1, 0, 0), ints(0),
                        shorts(1, 16, 0, 0), ints(sampleRate << 16))),
                box("stts", ints(0, 1, samples, 1)),
                box("stsc", ints(0, 1, 1, samples, 1)),
                box("stsz", ints(0, 2, samples)),
                box("stco", ints(0, 1, dataOffset)));
        // The timescale is the sample rate and the duration is the sample count, so samples /
        // sampleRate is the length in seconds.
        byte[] mdia = box("mdia",
                box("mdhd", ints(0, 0, 0, sampleRate, samples), shorts(0x55c4, 0)),
                box("hdlr", ints(0, 0), ascii("soun"), new byte[13]),
                box("minf", box("smhd", ints(0, 0)), stbl));
        // In tkhd, a flags word of 1 marks the track enabled, and its width and height stay zero.
        return box("moov",
                box("mvhd", ints(0, 0, 0, sampleRate, samples), new byte[80]),
                box("trak", box("tkhd", ints(1, 0, 0, 1, 0, samples), new byte[52], ints(0, 0)), mdia));
    }

    /**
     * type must be four ASCII characters, since the size assumes an 8-byte header.
     */
    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(ints(8 + body.length), ascii(type), body);
    }

    private static byte[] ints(int... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 4);
        for (int value : values) {
            b.putInt(value);
        }
        return b.array();
    }

    private static byte[] shorts(int... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 2);
        for (int value : values) {
            b.putShort((short) value);
        }
        return b.array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
