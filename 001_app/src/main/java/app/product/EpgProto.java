/*
 * Parses a protobuf guide reply by hand with CodedInputStream. EpgResponse.parseFrom walks the
 * top-level tags, opens each channels entry as its own length-delimited message holding a key and
 * a value, and hands the value bytes to ChannelPrograms.parse, which in turn hands each program
 * entry to Program2.parse. Field numbers the parsers do not know are skipped with skipField, so
 * extra fields in a reply do not stop parsing. Fields absent from the wire keep their defaults: ""
 * for text, zero or false for the rest.
 */
package app.product;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 节目表 protobuf 消息（手写，基于 CodedInputStream）。The wire field numbers are the constants
 * below; they must match what the guide server sends. The stub server keeps its own copy of
 * them, so it does not follow a wrong number here.
 */
public final class EpgProto {
    /** EpgResponse.channels: map&lt;string, ChannelPrograms&gt;, keyed by channel id. */
    public static final int CHANNELS_FIELD_NUMBER = 1;
    /** Key and value of a map entry. */
    public static final int KEY_FIELD_NUMBER = 1;
    /**
     * Protobuf encodes every map entry as a small message with the key as field 1 and the value as
     * field 2, so these two numbers follow the map encoding, not the guide server.
     */
    public static final int VALUE_FIELD_NUMBER = 2;
    /** ChannelPrograms.programs: repeated Program2. */
    public static final int PROGRAMS_FIELD_NUMBER = 1;
    /** Program2 fields; the times are seconds. */
    public static final int TITLE_FIELD_NUMBER = 1;
    public static final int PROGRAM_ID_FIELD_NUMBER = 2;
    public static final int OPEN_ID_FIELD_NUMBER = 3;
    public static final int PROGRAM_NAME_FIELD_NUMBER = 4;
    public static final int H_IMAGE_FIELD_NUMBER = 5;
    public static final int URL_FIELD_NUMBER = 6;
    public static final int TAGS_FIELD_NUMBER = 7;
    public static final int VID_STR_FIELD_NUMBER = 8;
    public static final int START_TIME_FIELD_NUMBER = 9;
    public static final int END_TIME_FIELD_NUMBER = 10;
    public static final int SOURCE_FIELD_NUMBER = 11;
    public static final int IS_BOOK_FIELD_NUMBER = 12;
    public static final int VIDEO_TYPE_FIELD_NUMBER = 13;

    /**
     * Holds the decoded reply; only parseFrom fills it.
     */
    public static final class EpgResponse {
        /** null when the reply holds no channel. */
        public MapField<String, ChannelPrograms> channels;

        /**
         * MapField.newMapField needs a default entry; keeping it in a nested holder delays
         * building it until the first channel entry is stored.
         */
        static final class ChannelsDefaultEntryHolder {
            static final MapEntry<String, ChannelPrograms> defaultEntry = MapEntry.newDefaultInstance(
                    null, WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, new ChannelPrograms());
        }

        public static EpgResponse parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            EpgResponse response = new EpgResponse();
            // readTag returns 0 at the end of the input, which ends the loop.
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (WireFormat.getTagFieldNumber(tag) != CHANNELS_FIELD_NUMBER) {
                    in.skipField(tag);
                    continue;
                }
                // readBytes takes the whole length-delimited entry, and newCodedInput reads only
                // those bytes, so the inner loop's 0 tag marks the end of this entry rather than
                // of the reply.
                CodedInputStream entry = in.readBytes().newCodedInput();
                // An entry with no key field is stored under "", and one with no value field gets
                // an empty program list.
                String key = "";
                ChannelPrograms value = new ChannelPrograms();
                for (int t = entry.readTag(); t != 0; t = entry.readTag()) {
                    int number = WireFormat.getTagFieldNumber(t);
                    if (number == KEY_FIELD_NUMBER) {
                        key = entry.readString();
                    } else if (number == VALUE_FIELD_NUMBER) {
                        // A second value field in one entry replaces the first instead of adding
                        // to it.
                        value = ChannelPrograms.parse(entry.readBytes().newCodedInput());
                    } else {
                        entry.skipField(t);
                    }
                }
                // The map is made only on the first channel entry, so a reply with none leaves
                // channels null.
                if (response.channels == null) {
                    response.channels = MapField.newMapField(ChannelsDefaultEntryHolder.defaultEntry);
                }
                // A key seen twice keeps the later entry's programs.
                response.channels.getMutableMap().put(key, value);
            }
            return response;
        }
    }

    public static final class ChannelPrograms {
        public List<Program2> programs = new ArrayList<Program2>();

        static ChannelPrograms parse(CodedInputStream in) throws IOException {
            ChannelPrograms channel = new ChannelPrograms();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (WireFormat.getTagFieldNumber(tag) == PROGRAMS_FIELD_NUMBER) {
                    // Each repeated program arrives as its own length-delimited entry and is
                    // appended in wire order.
                    channel.programs.add(Program2.parse(in.readBytes().newCodedInput()));
                } else {
                    in.skipField(tag);
                }
            }
            return channel;
        }
    }

    public static final class Program2 {
        /** Text fields: a String, or the ByteString as read (the reader writes the text back). */
        public Object title = "";
        public Object programId = "";
        public Object openId = "";
        public Object programName = "";
        public Object hImage = "";
        public Object url = "";
        public Object tags = "";
        public Object vidStr = "";
        public long startTime;
        public long endTime;
        public int source;
        public boolean isBook;
        public int videoType;

        static Program2 parse(CodedInputStream in) throws IOException {
            Program2 p = new Program2();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    // The text is kept as the ByteString read from the wire; nothing is decoded to
                    // a String here.
                    case TITLE_FIELD_NUMBER: p.title = in.readBytes(); break;
                    case PROGRAM_ID_FIELD_NUMBER: p.programId = in.readBytes(); break;
                    case OPEN_ID_FIELD_NUMBER: p.openId = in.readBytes(); break;
                    case PROGRAM_NAME_FIELD_NUMBER: p.programName = in.readBytes(); break;
                    case H_IMAGE_FIELD_NUMBER: p.hImage = in.readBytes(); break;
                    case URL_FIELD_NUMBER: p.url = in.readBytes(); break;
                    case TAGS_FIELD_NUMBER: p.tags = in.readBytes(); break;
                    case VID_STR_FIELD_NUMBER: p.vidStr = in.readBytes(); break;
                    // Times are read as varint int64 values.
                    case START_TIME_FIELD_NUMBER: p.startTime = in.readInt64(); break;
                    case END_TIME_FIELD_NUMBER: p.endTime = in.readInt64(); break;
                    case SOURCE_FIELD_NUMBER: p.source = in.readInt32(); break;
                    case IS_BOOK_FIELD_NUMBER: p.isBook = in.readBool(); break;
                    case VIDEO_TYPE_FIELD_NUMBER: p.videoType = in.readInt32(); break;
                    // An unknown field is skipped and the program keeps parsing.
                    default: in.skipField(tag);
                }
            }
            return p;
        }
    }
}
