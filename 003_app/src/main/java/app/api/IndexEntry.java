/*
 * Reads one entry of a binary index table into four integer fields. The byte order comes from the
 * header. With an entry size of 32 and a table offset of 64, entry 2 starts at byte 128, and the
 * fields are read at 128, 132, 136 and 148, skipping bytes 12 to 19 of the entry.
 */
package app.api;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IndexEntry extends IndexEntryBase
{

    public IndexEntry(DataSource dataSource, IndexHeader indexHeader, long offset) throws IOException
    {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(indexHeader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // 第 offset 个条目在表中的起始位置
        long start = (offset * indexHeader.entrySize) + indexHeader.tableOffset;

        type = dataSource.readInt(byteBuffer, start);
        fileOffset = dataSource.readInt(byteBuffer, start + 4L);
        address = dataSource.readInt(byteBuffer, start + 8L);
        memSize = dataSource.readInt(byteBuffer, start + 20L);

    }
}
