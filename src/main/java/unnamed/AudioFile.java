package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

/**
 * A sound file indexed by frame, so that frame ranges can be played and copied out. The reader is
 * chosen by the file's extension; only MP3 has one.
 */
public abstract class AudioFile {

  public interface ProgressListener {
    /**
     * Gets the fraction of the file read so far; returning false stops the scan.
     */
    boolean onProgress(double fraction);
  }

  public interface FormatFactory {
    AudioFile create();

    String[] getExtensions();
  }

  public static final FormatFactory[] FACTORIES = {Mp3File.createFactory()};

  public File sourceFile;
  public ProgressListener progressListener;

  /**
   * Scans the file at path with the reader of its extension. Gives null when no reader takes the
   * extension; a missing or unreadable file throws.
   */
  public static AudioFile create(String path, ProgressListener progressListener) throws IOException {
    File file = new File(path);
    if (!file.exists()) {
      throw new FileNotFoundException(path);
    }
    String name = file.getName().toLowerCase(Locale.ROOT);
    int dot = name.lastIndexOf('.');
    if (dot < 0) {
      return null;
    }
    String extension = name.substring(dot + 1);
    for (FormatFactory factory : FACTORIES) {
      for (String known : factory.getExtensions()) {
        if (known.equals(extension)) {
          AudioFile audioFile = factory.create();
          audioFile.progressListener = progressListener;
          audioFile.scan(file);
          return audioFile;
        }
      }
    }
    return null;
  }

  public void scan(File file) throws IOException {
    sourceFile = file;
  }

  public abstract String getFormatName();

  public abstract int getFrameCount();

  public abstract int getFrameOffset(int frame);

  public abstract int[] getFrameFlags();

  public abstract int getAverageBitrate();

  public abstract int getSampleRate();

  public abstract int getSamplesPerFrame();

  public abstract void exportFrameRange(File out, int start, int length) throws IOException;

  /**
   * Writes two ranges, the second after the first in the file, in one pass.
   */
  public abstract void exportFrameRanges(File out, int start1, int length1, int start2, int length2) throws IOException;

  /**
   * Writes two ranges in any order, reading the file again for the second.
   */
  public abstract void exportFrameRangesReopen(File out, int start1, int length1, int start2, int length2) throws IOException;
}
