package app.api;

import com.ralredor.tvcore.epg.ProgramContent;

/**
 * 直播界面上各视图的事件：选台、聚焦、选节目与回看、会员试看倒计时、会员点播与付费查询、会员权益点击。
 * 直播界面（LiveVideoActivity）把它交给自己的视图。
 */
public interface ViewListener {

    void onRefresh();

    void onChannelSelected(String channelId);

    void onProgramSelected(ProgramContent program);

    void onChannelFocused(String channelId);

    void onCountdownChanged(boolean counting);

    void onVipVideoStart(String vipVideoId);

    void onChannelPayQuery(String channelId);

    void showCountdownDialog();

    void onChannelSeek(String channelId, long startTime);

    void onVipRightsClick();
}
