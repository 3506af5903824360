/*
 * Reads the API config response from protobuf wire format by hand. Each tag's field number is tag
 * >>> 3; known fields are read, unknown ones skipped, and readTag returning 0 marks the end of
 * input. Each map entry is a length-delimited submessage read inside a pushed limit, its value
 * parsed separately as an ApiEntry.
 */
package app.api;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The protobuf response of the API config /api/v24/apiConfig (parsed by hand):
 * ApiConfigResponse { int32 errCode = 1; map&lt;string, ApiEntry&gt; apis = 2; }
 * ApiEntry { string url = 1; int32 status = 2; int32 type = 3; }
 */
public final class ApiConfigProto {
    public static final int ERR_CODE = 1;
    public static final int APIS = 2;
    public static final int MAP_KEY = 1;
    public static final int MAP_VALUE = 2;
    public static final int URL = 1;
    public static final int STATUS = 2;
    public static final int TYPE = 3;

    private ApiConfigProto() {
    }

    public static final class ApiConfigResponse {
        private int errCode;
        private final Map<String, ApiEntry> apis = new HashMap<>();

        public static ApiConfigResponse parseFrom(byte[] data) throws IOException {
            ApiConfigResponse response = new ApiConfigResponse();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag; (tag = in.readTag()) != 0; ) {
                // The low 3 bits are the wire type, which is not checked: tag 18 (0x12) gives
                // field 2, wire type 2.
                int field = tag >>> 3;
                if (field == ERR_CODE) {
                    response.errCode = in.readInt32();
                } else if (field == APIS) {
                    // The entry's length bounds reading to this entry, so the inner loop's readTag
                    // returns 0 at its end; popLimit restores the outer bound.
                    int limit = in.pushLimit(in.readRawVarint32());
                    // A missing key or value leaves "" or an empty entry; a repeated key
                    // overwrites the earlier entry in the map.
                    String key = "";
                    ApiEntry entry = new ApiEntry();
                    for (int entryTag; (entryTag = in.readTag()) != 0; ) {
                        if (entryTag >>> 3 == MAP_KEY) {
                            key = in.readStringRequireUtf8();
                        } else if (entryTag >>> 3 == MAP_VALUE) {
                            // The value is read as bytes and parsed by its own stream, so it
                            // cannot read past its length.
                            entry = ApiEntry.parseFrom(in.readByteArray());
                        } else {
                            in.skipField(entryTag);
                        }
                    }
                    in.popLimit(limit);
                    response.apis.put(key, entry);
                } else {
                    in.skipField(tag);
                }
            }
            return response;
        }

        public int getErrCode() {
            return errCode;
        }

        public Map<String, ApiEntry> getApisMap() {
            return apis;
        }
    }

    public static final class ApiEntry {
        /**
         * A field missing from the input keeps its default: "" for url, 0 for status and type; a
         * repeated field keeps its last value.
         */
        private String url = "";
        private int status;
        private int type;

        static ApiEntry parseFrom(byte[] data) throws IOException {
            ApiEntry entry = new ApiEntry();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag; (tag = in.readTag()) != 0; ) {
                switch (tag >>> 3) {
                    case URL:
                        entry.url = in.readStringRequireUtf8();
                        break;
                    case STATUS:
                        entry.status = in.readInt32();
                        break;
                    case TYPE:
                        entry.type = in.readInt32();
                        break;
                    default:
                        in.skipField(tag);
                }
            }
            return entry;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }
    }
}
