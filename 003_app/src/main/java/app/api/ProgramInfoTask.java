/*
 * Decides how playback starts once the pay-program lookup for a channel switch returns. It stores
 * the response's first program as the player's current program. For an unauthorized target
 * channel, status 2 restarts at that program's start, and status 1 narrows playback to the
 * program's span or fragment. Finally, whether the playing channel is authorized decides between
 * seeking the target channel and playing a fragment of it. A null or empty response, or an
 * exception, leaves start time and duration at 0.
 */
package app.api;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.epg.LyxProgramCache;
import com.ralredor.tvcore.epg.model.ChannelUtils;

public class ProgramInfoTask implements Runnable {
    public final ProgramResultCallback callback;
    public final ChannelListPayResp payResp;

    public ProgramInfoTask(ProgramResultCallback callback, ChannelListPayResp payResp) {
        this.callback = callback;
        this.payResp = payResp;
    }

    @Override
    public void run() {
        // Start time is in seconds and is multiplied by 1000 when handed to the player. Both
        // values stay 0 when no program is usable.
        long startTime = 0;
        int duration = 0;
        try {
            if (payResp != null && payResp.getList() != null && !payResp.getList().isEmpty()) {
                callback.task.listener.player.currentProgram = payResp.getList().get(0);
                startTime = callback.task.listener.player.currentProgram.getStartTime();

                if (callback.task.listener.player.currentProgram.getStatus() == 2 &&
                        !AppointmentManager.getInstance().isAuthorized(callback.task.listener.channel)) {
                    callback.task.listener.player.stopPlayback();
                    callback.task.listener.player.playProgramAt(callback.task.listener.channel, startTime * 1000L);
                    // Returning here skips the lyx caching and the final seek-or-fragment step.
                    return;
                }

                if (ChannelUtils.isLyx(ChannelPlayer.playingChannel)) {
                    LyxProgramCache.setLyxProgram(callback.task.listener.player.currentProgram);
                    LyxProgramCache.setLyxChannelId(ChannelPlayer.playingChannel.getId());
                }

                if (callback.task.listener.player.currentProgram.getStatus() == 1 &&
                        !AppointmentManager.getInstance().isAuthorized(callback.task.listener.channel)) {
                    long fragmentStart = callback.task.listener.player.currentProgram.getFragmentStart();
                    long fragmentEnd = callback.task.listener.player.currentProgram.getFragmentEnd();
                    long endTime = callback.task.listener.player.currentProgram.getEndTime();
                    // When both fragment bounds are 0, duration spans the program: start 1000 and
                    // end 4600 give 3600. Otherwise fragmentStart is added to the start as an
                    // offset: start 1000 with fragment 60 to 360 gives start 1060 and duration
                    // 300.
                    if (fragmentEnd == 0 && fragmentStart == 0) {
                        duration = (int) (endTime - startTime);
                    } else {
                        duration = (int) (fragmentEnd - fragmentStart);
                        startTime += fragmentStart;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checks ChannelPlayer.playingChannel here, not the listener's channel that the earlier
        // checks used.
        if (AppointmentManager.getInstance().isAuthorized(ChannelPlayer.playingChannel)) {
            callback.task.listener.player.seekChannel(callback.task.listener.channel, startTime * 1000);
        } else {
            callback.task.listener.player.playFragment(callback.task.listener.channel, startTime * 1000, duration);
        }
    }
}
