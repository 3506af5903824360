/*
 * Static helpers that compare a channel's tagCode with fixed tags; isPay also accepts paylive and
 * isLunboChannel also accepts lyx. A private constructor stops instances.
 */
package com.ralredor.tvcore.epg.model;

import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

/**
 * Channel type checks, based on the channel's tagCode; a null channel is always false.
 */
public final class ChannelUtils {
    /** channelFunc of the synthetic discovery channels (album, song station). */
    public static final int FUNCTION_DISCOVERY = 1;

    private ChannelUtils() {
    }

    public static String getTagType(Channel channel) {
        // Returns empty text for null so callers can compare without a null check.
        return channel == null ? "" : channel.getTagCode();
    }

    private static boolean tagged(Channel channel, String tag) {
        // Calling equals on the literal keeps a null tagCode from throwing.
        return channel != null && tag.equals(channel.getTagCode());
    }

    public static boolean isPay(Channel channel) {
        // Example: tag paylive makes both isPay and isPayLive true, while tag pay makes only isPay
        // true.
        return tagged(channel, "pay") || isPayLive(channel);
    }

    public static boolean isPayLive(Channel channel) {
        return tagged(channel, "paylive");
    }

    public static boolean isVipVideo(Channel channel) {
        return tagged(channel, "vipvideo");
    }

    public static boolean isVipLive(Channel channel) {
        return tagged(channel, "viplive");
    }

    public static boolean isLyx(Channel channel) {
        return tagged(channel, "lyx");
    }

    public static boolean isLunboChannel(Channel channel) {
        return tagged(channel, "lunbo") || isLyx(channel);
    }

    public static boolean isFlow(Channel channel) {
        return tagged(channel, "flow");
    }

    public static boolean isH5Channel(Channel channel) {
        return tagged(channel, "h5");
    }

    public static boolean isLifeChannel(Channel channel) {
        return tagged(channel, "life");
    }

    public static boolean isHdChannel(Channel channel) {
        return tagged(channel, "hd");
    }

    public static boolean isSongSation(Channel channel) {
        return tagged(channel, "dgt");
    }

    public static boolean isSame(Channel first, Channel second) {
        // Only ids are compared; two null channels are not the same, and a null id on first throws
        // NullPointerException.
        return first != null && second != null && first.getId().equals(second.getId());
    }
}
