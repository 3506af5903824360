/*
 * Appends protobuf fields to a buffer: a tag varint, then a varint or length-prefixed bytes.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Writes protobuf wire format: varint fields and length-delimited fields (strings, messages). */
public final class Proto {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public Proto varint(int field, long value) {
        raw(field << 3);
        raw(value);
        return this;
    }

    public Proto bytes(int field, byte[] value) {
        raw(field << 3 | 2);
        raw(value.length);
        out.write(value, 0, value.length);
        return this;
    }

    public Proto string(int field, String value) {
        return bytes(field, value.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void raw(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
