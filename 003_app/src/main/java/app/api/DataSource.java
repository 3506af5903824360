package app.api;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads values at absolute offsets of a file, in the byte order of the buffer passed in.
 */
public class DataSource {

    public final FileChannel channel;

    public DataSource(FileChannel channel) {
        this.channel = channel;
    }

    /**
     * Fills the first length bytes of buffer from offset and rewinds it.
     */
    public void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        buffer.limit(length);
        while (buffer.hasRemaining()) {
            int n = channel.read(buffer, offset + buffer.position());
            if (n == -1) {
                throw new EOFException("end of file at " + (offset + buffer.position()));
            }
        }
        buffer.position(0);
    }

    /**
     * An unsigned 4-byte value.
     */
    public long readInt(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        return buffer.getInt() & 0xFFFFFFFFL;
    }
}
