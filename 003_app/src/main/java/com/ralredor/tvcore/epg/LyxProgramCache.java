package com.ralredor.tvcore.epg;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;

/**
 * The paid program now playing on a carousel (lyx) channel, and that channel.
 */
public class LyxProgramCache {
    public static ChannelListPayResp.PayProgram lyxProgram;
    public static String lyxChannelId;

    public static void setLyxProgram(ChannelListPayResp.PayProgram program) {
        lyxProgram = program;
    }

    public static void setLyxChannelId(String channelId) {
        lyxChannelId = channelId;
    }
}
