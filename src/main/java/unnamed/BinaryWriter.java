/*
 * Declares a closeable binary sink that writes a header, byte arrays, doubles, strings and
 * timestamps, and can be flushed.
 */
package unnamed;

import java.io.Closeable;

public interface BinaryWriter extends Closeable {
    void flush();

    void writeBytes(int i, byte[] bArr);

    void writeDouble(int i, double d);

    void writeHeader(int i);

    void writeString(int i, String str);

    void writeTimestamp(long j, int i);
}
