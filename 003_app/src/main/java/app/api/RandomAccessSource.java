/*
 * Reads an 8-byte value at an offset in the file through the buffer.
 */
package app.api;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * A DataSource that also reads 8-byte values.
 */
public class RandomAccessSource extends DataSource {

    public RandomAccessSource(FileChannel channel) {
        super(channel);
    }

    public long readLong(ByteBuffer buffer, long offset) throws IOException {
        // getLong reads from the buffer's position in the buffer's byte order, after read has
        // filled it.
        read(buffer, offset, 8);
        return buffer.getLong();
    }
}
