/*
 * Declares a byte sink that combines ByteSink with an NIO WritableByteChannel and exposes an okio
 * Buffer. The write methods take ByteStrings, byte arrays or slices, UTF-8 strings and numbers in
 * several encodings. Each returns a ByteSink2 so calls can chain; writeAll alone returns a long.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Source;

public interface ByteSink2 extends ByteSink, WritableByteChannel {
    Buffer buffer();
    ByteSink2 write(ByteString bytes) throws IOException;
    ByteSink2 write(byte[] source) throws IOException;
    ByteSink2 write(byte[] source, int offset, int byteCount) throws IOException;
    long writeAll(Source source) throws IOException;
    ByteSink2 writeUtf8(String string) throws IOException;
    ByteSink2 writeByte(int b) throws IOException;
    ByteSink2 writeShort(int s) throws IOException;
    ByteSink2 writeInt(int i) throws IOException;
    ByteSink2 writeDecimalLong(long v) throws IOException;
    ByteSink2 writeHexadecimalLong(long v) throws IOException;
    ByteSink2 emitCompleteSegments() throws IOException;
    ByteSink2 emit() throws IOException;
    @Override
    void flush() throws IOException;
}
