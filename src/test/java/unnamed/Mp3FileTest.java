/*
 * Writes small MP3 byte streams to temporary files and checks what AudioFile.create indexes from
 * them: frame count, frame offsets, sample rate, samples per frame, average bitrate and per-frame
 * flags. It also checks that a cut frame range reproduces the original bytes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.device.MediaFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** How Mp3File indexes frames, which the editor's waveform, times and cuts rest on. */
public class Mp3FileTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void indexesMpeg2FramesOfHalfTheSamples() throws Exception {
        // MPEG-2 Layer III, 64 kbit/s, 22050 Hz: 72000 * 64 / 22050 = 208 bytes, 576 samples.
        byte[] bytes = new byte[50 * 208];
        // Only each frame's three header bytes are set and the rest stay zero, so frames lie back
        // to back and the last starts at 49 * 208 = 10192.
        for (int i = 0; i < 50; i++) {
            bytes[i * 208] = (byte) 0xFF;
            bytes[i * 208 + 1] = (byte) 0xF3;
            bytes[i * 208 + 2] = (byte) 0x80;
        }
        File file = temp.newFile("low.mp3");
        MediaFiles.write(file, bytes);

        AudioFile mp3 = AudioFile.create(file.getPath(), null);
        assertEquals(50, mp3.getFrameCount());
        assertEquals(49 * 208, mp3.getFrameOffset(49));
        assertEquals(22050, mp3.getSampleRate());
        assertEquals(576, mp3.getSamplesPerFrame());
    }

    @Test
    public void findsFramesAfterOtherBytesAndCopiesThemOut() throws Exception {
        byte[] frames = MediaFiles.mp3(10);
        byte[] bytes = new byte[100 + frames.length];
        // A tag-like lead with a stray 0xFF that starts no frame.
        bytes[0] = 'I';
        // 0x12 after 0xFF lacks the further set sync bits, so the index has to pass over it and
        // find the first frame at byte 100.
        bytes[40] = (byte) 0xFF;
        bytes[41] = (byte) 0x12;
        System.arraycopy(frames, 0, bytes, 100, frames.length);
        File file = temp.newFile("tagged.mp3");
        MediaFiles.write(file, bytes);

        AudioFile mp3 = AudioFile.create(file.getPath(), fraction -> true);
        assertEquals(10, mp3.getFrameCount());
        assertEquals(100 + 417, mp3.getFrameOffset(1));
        assertEquals(128, mp3.getAverageBitrate());
        for (int i = 0; i < 10; i++) {
            assertEquals(MediaFiles.gain(i), mp3.getFrameFlags()[i]);
        }
        File out = temp.newFile("cut.mp3");
        // First frame, then count: frames 2 to 4, which are bytes 834 to 2085 of the frame data.
        mp3.exportFrameRange(out, 2, 3);
        assertArrayEquals(Arrays.copyOfRange(frames, 2 * 417, 5 * 417), Files.readAllBytes(out.toPath()));

        // An empty file with another extension is expected to give no AudioFile at all.
        assertNull(AudioFile.create(temp.newFile("tone.ogg").getPath(), null));
    }
}
