/*
 * Declares a buffered byte reader that is both an okio Source and a ReadableByteChannel. It has
 * methods to request and expose a Buffer, read single values and fixed-width integers in two
 * variants each, read byte arrays, UTF-8 text and lines, peek, compare ranges, skip, search for a
 * byte, and obtain an InputStream. Implementers decide buffering and end-of-input behaviour.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Source;

/**
 * Extending both types means an implementer must also supply their methods: read into a Buffer
 * with timeout from Source, read into a ByteBuffer with isOpen from the channel, and close from
 * both.
 */
public interface BufferedByteSource extends Source, ReadableByteChannel {
    boolean request(long j) throws IOException;

    Buffer buffer();

    byte[] readByteArray() throws IOException;

    byte[] readByteArrayCount(long j) throws IOException;

    boolean exhausted() throws IOException;

    /**
     * Moves count bytes into the given okio Buffer.
     */
    void readInto(Buffer sink, long count) throws IOException;

    byte readByte() throws IOException;

    short readShort() throws IOException;

    short readShortLe() throws IOException;

    int readInt() throws IOException;

    int readIntLe() throws IOException;

    long readLong() throws IOException;

    long readLongLe() throws IOException;

    ByteString peek(long count) throws IOException;

    /**
     * Takes a byte offset and a ByteString to compare at that offset.
     */
    boolean rangeEquals(long offset, ByteString bytes) throws IOException;

    String readUtf8(long count) throws IOException;

    String readUtf8Line() throws IOException;

    String readUtf8LineStrict() throws IOException;

    void skip(long count) throws IOException;

    void readFully(byte[] sink) throws IOException;

    InputStream inputStream();

    long indexOf(byte b) throws IOException;

    String readStringCharset(Charset charset) throws IOException;

    void requireBytes(long readCount) throws IOException;

    long countRemaining() throws IOException;
}
