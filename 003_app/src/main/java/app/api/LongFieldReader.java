/*
 * Reads one eight-byte long value, in the byte order the table header names, from a fixed 44-byte
 * offset inside the record at the given index.
 */
package app.api;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LongFieldReader extends ColumnValue {
    public LongFieldReader(RandomAccessSource in, TableHeader header, int index) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // For dataOffset 100, recordSize 64 and index 2, the read starts at 100 + 128 + 44 = 272.
        value = in.readLong(buf, header.dataOffset + (index * header.recordSize) + 44L);
    }

}
