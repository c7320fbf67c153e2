/*
 * Indexes an MP3 file frame by frame and copies chosen frame ranges into new files. scan walks the
 * source from its start, resyncing on a 0xff byte, reads each frame header for version, bitrate,
 * sample rate and size, and records offset, size and an 8-bit flags value per frame in parallel
 * arrays that grow as needed. The export methods then use those arrays to skip forward through the
 * source and copy whole frames byte for byte, so scan must run before any export or frame query.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3File extends AudioFile {

  /**
   * Source length in bytes, cast to int in scan; also returned as the offset of any frame past the
   * last one.
   */
  public int fileLength;
  /**
   * Parallel arrays indexed by frame number; only the first frameCount entries are filled, the
   * rest up to frameCapacity stay zero.
   */
  public int[] frameOffsets;
  public int[] frameSizes;
  public int[] frameFlags;
  public int frameCapacity;
  public int frameCount;
  public int sampleRate;
  public int averageBitrate;
  /**
   * Running sum of per-frame bitrates in kbit/s, divided by frameCount to give averageBitrate.
   */
  public int bitrateSum;
  /**
   * Smallest and largest flags value seen; scan starts them at 0xff and 0 so the first frame sets
   * both.
   */
  public int minFrameFlag;
  public int maxFrameFlag;

  public Mp3File() {
  }

  @Override
  public String getFormatName() {
    return "MP3";
  }

  @Override
  public int getFrameCount() {
    return frameCount;
  }

  @Override
  public int getFrameOffset(int frame) {
    // Offsets are clamped: a frame at or below 0 maps to byte 0 and one at or past frameCount maps
    // to fileLength, so with 100 frames, frame 100 gives the end of the file.
    if (frame <= 0) return 0;
    if (frame >= frameCount) return fileLength;
    return frameOffsets[frame];
  }

  @Override
  public int[] getFrameFlags() {
    return frameFlags;
  }

  @Override
  public int getAverageBitrate() {
    return averageBitrate;
  }

  @Override
  public int getSampleRate() {
    return sampleRate;
  }

  @Override
  public int getSamplesPerFrame() {
    // MPEG-1 Layer III frames carry 1152 samples, MPEG-2 ones (below 32000 Hz) 576.
    return sampleRate < 32000 ? 576 : 1152;
  }


  @Override
  public void scan(File file) throws FileNotFoundException, IOException {
    super.scan(file);
    byte[] b0 = new byte[12];
    int bytesRead;

    // Resets all per-frame state, so scanning another file replaces the previous index.
    frameCount = 0;
    //set buffer size
    frameCapacity = 64;
    frameOffsets = new int[frameCapacity]; // buffer starts at 64 frames
    frameSizes = new int[frameCapacity]; // buffer starts at 64 frames
    frameFlags = new int[frameCapacity]; // buffer starts at 64 frames
    bitrateSum = 0;
    int pos;
    int br;
    int sf;
    int off;
    int size;
    int flags;
    int b4;
    minFrameFlag = 0xff;
    maxFrameFlag = 0;
    fileLength = (int) sourceFile.length();
    FileInputStream inStream = new FileInputStream(sourceFile);

    try {
    bytesRead = 0;
    // The loop stops 12 bytes before the end because each step needs a full 12-byte window, the
    // header plus the bytes the flags are taken from.
    for (pos = 0; pos < fileLength - 12; ) {
      // Fill up the 12-byte header buffer
      for (; bytesRead < 12; ) {
        int n = inStream.read(b0, bytesRead, 12 - bytesRead);
        if (n < 0) {
          break;
        }
        bytesRead += n;
      }
      // A short read means end of stream, and scanning ends with the frames found so far.
      if (bytesRead < 12) {
        break;
      }

      int bRead;
      // bRead becomes the index of the first 0xff byte, or 12 when there is none.
      for (bRead = 0; bRead < 12; bRead++) {
        if (b0[bRead] == (byte) 0xff) {
          break;
        }
      }

      if (progressListener != null) {
        // Progress is the fraction of the file already passed; a false return stops the scan early
        // and keeps the frames already recorded.
        if (!progressListener.onProgress(pos * 1.0 / fileLength)) {
          break;
        }
      }

      // Drops the bytes before the 0xff so it lands at b0[0]; for example 0xff at index 3 keeps 9
      // bytes, advances pos by 3 and refills 3. With no 0xff the whole window is dropped and pos
      // moves on by 12.
      if (bRead > 0) {
        for (int i = 0; i < 12 - bRead; i++) {
          b0[i] = b0[i + bRead];
        }

        bytesRead = 12 - bRead;
        pos += bRead;
        continue;
      }

      int version;
      // Only these four second-byte values are accepted, each pair picking version 1 or 2; any
      // other byte is treated as a false sync and the window moves on by one.
      if (b0[1] == (byte) 0xfa || b0[1] == (byte) 0xfb) {
        version = 1;
      } else if (b0[1] == (byte) 0xf2 || b0[1] == (byte) 0xf3) {
        version = 2;
      } else {
        // Invalid format, shift buffer by one byte
        for (int i = 0; i < 11; i++) {
          b0[i] = b0[i + 1];
        }

        bytesRead = 11;
        pos++;
        continue;
      }

      // MPEG audio version
      if (version == 1) {
        // The top four bits of the third byte index the bitrate table and the next two bits the
        // sample-rate table.
        br = BITRATES_MPEG1[(b0[2] & 0xF0) >> 4];
        sf = SAMPLE_RATES_MPEG1[(b0[2] & 0x0C) >> 2];
      } else {
        br = BITRATES_MPEG2[(b0[2] & 0xF0) >> 4];
        sf = SAMPLE_RATES_MPEG2[(b0[2] & 0x0C) >> 2];
      }

      // If either are 0 we will divide by zero below.
      if (br == 0 || sf == 0) {
        // Skip two bytes
        for (int i = 0; i < 10; i++) {
          b0[i] = b0[i + 2];
        }

        bytesRead = 10;
        pos += 2;
        continue;
      }
      // sampleRate ends up holding the rate of the last frame accepted.
      sampleRate = sf;
      // Size of frame
      off = pos; // offset of this frame
      // Frame size is 144000 (72000 for MPEG-2) * kbit/s / Hz plus the padding bit. For example,
      // 128 kbit/s at 44100 Hz gives 417 bytes, or 418 with padding.
      size = (version == 1 ? 144000 : 72000) * br / sf + ((b0[2] & 0x02) >> 1);

      flags = 0;
      // flags gathers 8 bits from bytes 9 to 11, placed according to whether the top two bits of
      // the fourth byte are both set and to the version; version 2 frames without both bits set
      // keep 0.
      if ((b0[3] & 0xC0) == 0xC0) {
        if (version == 1) flags = ((b0[10] & 0x01) << 7) + ((b0[11] & 0xFE) >> 1);
        else flags = ((b0[9] & 0x03) << 6) + ((b0[10] & 0xFC) >> 2);
      } else if (version == 1) flags = ((b0[9] & 0x7F) << 1) + ((b0[10] & 0x80) >> 7);

      // Summ Bitrates for calculation of Average Bitrate
      bitrateSum += br;

      // Add this frame to the list
      frameOffsets[frameCount] = off;
      frameSizes[frameCount] = size;
      frameFlags[frameCount] = flags;
      if (flags < minFrameFlag) minFrameFlag = flags;
      if (flags > maxFrameFlag) maxFrameFlag = flags;

      // Increment frame count
      frameCount++;

      // Increase buffer if full
      if (frameCount == frameCapacity) {
        averageBitrate = bitrateSum / frameCount;
        b4 = fileLength / averageBitrate * sf / 144000 * 11 / 10;
        if (b4 < frameCapacity * 2) b4 = frameCapacity * 2;

        int[] tmpOffsets = new int[b4];
        int[] tmpSizes = new int[b4];
        int[] tmpFlags = new int[b4];
        for (int j = 0; j < frameCount; j++) {
          tmpOffsets[j] = frameOffsets[j];
          tmpSizes[j] = frameSizes[j];
          tmpFlags[j] = frameFlags[j];
        }
        frameOffsets = tmpOffsets;
        frameSizes = tmpSizes;
        frameFlags = tmpFlags;
        frameCapacity = b4;
      }

      // Skip frame body
      inStream.skip(size - 12);

      // Make invalid to read new header
      bytesRead = 0;
      pos += size;
    }
    } finally {
      inStream.close();
    }

    // Calculate Average Bitrate
    if (frameCount > 0) averageBitrate = bitrateSum / frameCount;
    else averageBitrate = 0;
  }

  /**
   * Copies svLen consecutive frames starting at svStart into out. pos tracks the stream position
   * so each frame is reached by skipping the gap after the previous one, which relies on offsets
   * rising with the frame index; svStart + svLen must not exceed frameCount, and with svLen 0 the
   * output is created empty.
   */
  @Override
  public void exportFrameRange(File out, int svStart, int svLen) throws IOException {
    out.createNewFile();
    FileInputStream inStream = new FileInputStream(sourceFile);
    FileOutputStream outStream = new FileOutputStream(out);
    byte[] b0;
    int i;
    int maxSize = 0;
    int bSize;
    int pos = 0;
    int skip;

    // Figure out the max frame size so we can allocate and reuse a buffer
    for (i = 0; i < svLen; i++) {
      if (frameSizes[svStart + i] > maxSize) maxSize = frameSizes[svStart + i];
    }
    b0 = new byte[maxSize];

    for (i = 0; i < svLen; i++) {
      skip = frameOffsets[svStart + i] - pos;
      bSize = frameSizes[svStart + i];
      if (skip > 0) {
        inStream.skip(skip);
        pos += skip;
      }
      inStream.read(b0, 0, bSize);
      outStream.write(b0, 0, bSize);
      pos += bSize;
    }
    inStream.close();
    outStream.close();
  }

  /**
   * Writes two frame ranges back to back through a single input stream, so the second range must
   * lie after the first in the source: a negative gap is not skipped and reading simply continues
   * from the current position.
   */
  @Override
  public void exportFrameRanges(File out, int s1start, int s1len, int s2start, int s2len) throws IOException {
    out.createNewFile();
    FileInputStream inStream = new FileInputStream(sourceFile);
    FileOutputStream outStream = new FileOutputStream(out);
    byte[] b0;
    int i;
    int maxSize1 = 0;
    int maxSize2 = 0;
    int maxSize;
    int bSize;
    int pos = 0;
    int skip;

    /** Figure out the max frame size from all ranges so we can use the same buffer */
    for (i = 0; i < s1len; i++) {
      if (frameSizes[s1start + i] > maxSize1) maxSize1 = frameSizes[s1start + i];
    }
    for (i = 0; i < s2len; i++) {
      if (frameSizes[s2start + i] > maxSize2) maxSize2 = frameSizes[s2start + i];
    }
    // The buffer holds the sum of both maxima, so a frame from either range fits.
    maxSize = maxSize1 + maxSize2;

    b0 = new byte[maxSize];

    for (i = 0; i < s1len; i++) {
      skip = frameOffsets[s1start + i] - pos;
      bSize = frameSizes[s1start + i];
      if (skip > 0) {
        inStream.skip(skip);
        pos += skip;
      }
      inStream.read(b0, 0, bSize);
      outStream.write(b0, 0, bSize);
      pos += bSize;
    }

    for (i = 0; i < s2len; i++) {
      skip = frameOffsets[s2start + i] - pos;
      bSize = frameSizes[s2start + i];
      if (skip > 0) {
        inStream.skip(skip);
        pos += skip;
      }
      inStream.read(b0, 0, bSize);
      outStream.write(b0, 0, bSize);
      pos += bSize;
    }
    inStream.close();
    outStream.close();
  }

  /**
   * Same output as exportFrameRanges, but the source is reopened for the second range and pos
   * reset to 0, so the second range may sit before or overlap the first in the source.
   */
  @Override
  public void exportFrameRangesReopen(File out, int s1start, int s1len, int s2start, int s2len) throws IOException {
    out.createNewFile();
    FileInputStream inStream = new FileInputStream(sourceFile);
    FileOutputStream outStream = new FileOutputStream(out);
    FileInputStream inStream2;
    byte[] b0;
    byte[] b1;
    int i;
    int maxSize1 = 0;
    int maxSize2 = 0;
    int bSize;
    int pos = 0;
    int skip;

    /** Figure out the max frame size of each range, one buffer per range */
    for (i = 0; i < s1len; i++) {
      if (frameSizes[s1start + i] > maxSize1) maxSize1 = frameSizes[s1start + i];
    }
    for (i = 0; i < s2len; i++) {
      if (frameSizes[s2start + i] > maxSize2) maxSize2 = frameSizes[s2start + i];
    }
    // Each range gets its own buffer sized to its largest frame.
    b0 = new byte[maxSize1];

    for (i = 0; i < s1len; i++) {
      skip = frameOffsets[s1start + i] - pos;
      bSize = frameSizes[s1start + i];
      if (skip > 0) {
        inStream.skip(skip);
        pos += skip;
      }
      inStream.read(b0, 0, bSize);
      outStream.write(b0, 0, bSize);
      pos += bSize;
    }
    inStream.close();
    inStream2 = new FileInputStream(sourceFile);
    b1 = new byte[maxSize2];

    pos = 0;
    for (i = 0; i < s2len; i++) {
      skip = frameOffsets[s2start + i] - pos;
      bSize = frameSizes[s2start + i];
      if (skip > 0) {
        inStream2.skip(skip);
        pos += skip;
      }
      inStream2.read(b1, 0, bSize);
      outStream.write(b1, 0, bSize);
      pos += bSize;
    }
    inStream2.close();
    outStream.close();
  }

  /**
   * Tables indexed by header bit fields, bitrates in kbit/s and sample rates in Hz; the 0 entries
   * mark indices that scan rejects by skipping two bytes.
   */
  public static int[] BITRATES_MPEG1 = new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
  public static int[] BITRATES_MPEG2 = new int[]{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
  public static int[] SAMPLE_RATES_MPEG1 = new int[]{44100, 48000, 32000, 0};
  public static int[] SAMPLE_RATES_MPEG2 = new int[]{22050, 24000, 16000, 0};

  /**
   * Returns a factory that creates empty Mp3File instances and reports mp3 as its only extension.
   */
  public static FormatFactory createFactory() {
    return new Mp3Factory();
  }

  public static class Mp3Factory implements FormatFactory {
    @Override
    public AudioFile create() {
      return new Mp3File();
    }

    @Override
    public String[] getExtensions() {
      return new String[]{"mp3"};
    }
  }
}
