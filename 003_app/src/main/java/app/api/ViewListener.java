package app.api;

import com.ralredor.tvcore.epg.ProgramContent;

/**
 * Events from the views on the live screen: channel selection, focus, program selection and playback, VIP trial countdown,
 * VIP on-demand and pay queries, VIP benefit clicks. The live screen (LiveVideoActivity) hands it to its views.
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
