package com.ralredor.tvcore.epg;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;

/**
 * 轮播（lyx）频道正在播放的付费节目及其频道。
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
