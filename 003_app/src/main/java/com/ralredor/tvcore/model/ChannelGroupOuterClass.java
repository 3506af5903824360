/*
 * Decodes the channel list reply from protobuf wire bytes by hand with CodedInputStream, without
 * generated message classes. parseChannelList walks the top level and hands each group's bytes to
 * ChannelGroup.parseFrom, which hands each channel's bytes to Channel.parseFrom, so every nested
 * message is decoded from its own byte array. Each loop reads tags until readTag returns 0 at the
 * end of input, dispatches on the field number and skips unknown fields, so fields added on the
 * server are ignored. A Builder creates a Channel without any bytes.
 */
package com.ralredor.tvcore.model;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The protobuf messages of the channel list API (channels), parsed by hand:
 * ChannelList { repeated ChannelGroup groups = 1; }
 * ChannelGroup { string id = 1; string name = 2; string aliasName = 3; repeated Channel channels = 4; }
 * Channel { string id = 1; string name = 2; int32 num = 3; int32 rank = 4; bool isTimeShift = 5;
 * int32 recommendType = 6; string tagCode = 7; int32 channelFunc = 8; string poster = 9; }
 */
public final class ChannelGroupOuterClass {

    private ChannelGroupOuterClass() {
    }

    /** The reply of the channels endpoint: its groups in order. */
    public static List<ChannelGroup> parseChannelList(byte[] data) throws IOException {
        List<ChannelGroup> groups = new ArrayList<>();
        CodedInputStream in = CodedInputStream.newInstance(data);
        // A tag packs field number and wire type as (field << 3) | type; readTag returns 0 only at
        // the end of the data, which ends the loop.
        for (int tag; (tag = in.readTag()) != 0; ) {
            // Only field 1 is read and its wire type is not checked. Example: tag 10 is field 1
            // with wire type 2 (length-delimited), since 10 >>> 3 gives 1.
            if (tag >>> 3 == 1) {
                groups.add(ChannelGroup.parseFrom(in.readByteArray()));
            } else {
                // skipField uses the wire type in the tag to move past a field of any kind,
                // keeping the following fields aligned.
                in.skipField(tag);
            }
        }
        return groups;
    }

    public static final class ChannelGroup {
        private String id = "";
        private String name = "";
        private String aliasName = "";
        /**
         * Final and filled in place by parseFrom; repeated field 4 appends channels in wire order.
         */
        private final List<Channel> channels = new ArrayList<>();

        static ChannelGroup parseFrom(byte[] data) throws IOException {
            ChannelGroup group = new ChannelGroup();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag; (tag = in.readTag()) != 0; ) {
                switch (tag >>> 3) {
                    // readStringRequireUtf8 throws InvalidProtocolBufferException, an IOException,
                    // on bytes that are not valid UTF-8, which aborts the whole list parse.
                    case 1: group.id = in.readStringRequireUtf8(); break;
                    case 2: group.name = in.readStringRequireUtf8(); break;
                    case 3: group.aliasName = in.readStringRequireUtf8(); break;
                    case 4: group.channels.add(Channel.parseFrom(in.readByteArray())); break;
                    default: in.skipField(tag);
                }
            }
            return group;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAliasName() {
            return aliasName;
        }

        public List<Channel> getChannelsList() {
            // Callers get a read-only view; only parseFrom adds to the backing list.
            return Collections.unmodifiableList(channels);
        }
    }

    public static final class Channel {
        private String id = "";
        private String name = "";
        private int num;
        private int rank;
        private boolean isTimeShift;
        private int recommendType;
        private String tagCode = "";
        private int channelFunc;
        /**
         * Fields absent from the bytes keep these defaults: empty text, 0 and false.
         */
        private String poster = "";

        static Channel parseFrom(byte[] data) throws IOException {
            Channel channel = new Channel();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag; (tag = in.readTag()) != 0; ) {
                switch (tag >>> 3) {
                    // When a scalar field appears twice, the later value overwrites the earlier
                    // one.
                    case 1: channel.id = in.readStringRequireUtf8(); break;
                    case 2: channel.name = in.readStringRequireUtf8(); break;
                    case 3: channel.num = in.readInt32(); break;
                    case 4: channel.rank = in.readInt32(); break;
                    // readBool treats any nonzero varint as true.
                    case 5: channel.isTimeShift = in.readBool(); break;
                    case 6: channel.recommendType = in.readInt32(); break;
                    case 7: channel.tagCode = in.readStringRequireUtf8(); break;
                    case 8: channel.channelFunc = in.readInt32(); break;
                    case 9: channel.poster = in.readStringRequireUtf8(); break;
                    default: in.skipField(tag);
                }
            }
            return channel;
        }

        /**
         * Builder writes straight into one Channel and build returns that same object, so setter
         * calls after build still change the built channel.
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        /** 3: must be ordered; 4: premium. */
        public int getRank() {
            return rank;
        }

        public boolean getIsTimeShift() {
            return isTimeShift;
        }

        public int getRecommendType() {
            return recommendType;
        }

        public String getTagCode() {
            return tagCode;
        }

        public String getPoster() {
            return poster;
        }

        /**
         * Fields without a setter here, such as rank, recommendType and poster, keep their
         * defaults on built channels.
         */
        public static final class Builder {
            private final Channel channel = new Channel();

            public Builder setId(String id) {
                // No null check: passing null makes getId return null, unlike a parsed channel.
                channel.id = id;
                return this;
            }

            public Builder setName(String name) {
                channel.name = name;
                return this;
            }

            public Builder setNum(int num) {
                channel.num = num;
                return this;
            }

            public Builder setIsTimeShift(boolean isTimeShift) {
                channel.isTimeShift = isTimeShift;
                return this;
            }

            public Builder setTagCode(String tagCode) {
                channel.tagCode = tagCode;
                return this;
            }

            public Builder setChannelFunc(int channelFunc) {
                channel.channelFunc = channelFunc;
                return this;
            }

            public Channel build() {
                return channel;
            }
        }
    }
}
