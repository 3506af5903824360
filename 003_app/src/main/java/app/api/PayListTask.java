/*
 * Turns a pay-program response into rows for the presenter's program menu. run converts each pay
 * program, whose times are in seconds, into a ProgramContent with millisecond times, marks the one
 * covering the player's playback time as selected, and hands the list to the presenter's view. If
 * the response is null or empty, or the presenter has no player, it falls back to showProgramsOf
 * with a null program and the callback's reload flag, which clears the rows.
 */
package app.api;

import android.text.TextUtils;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.util.ArrayList;
import java.util.List;

public class PayListTask implements Runnable {
    public final PayListCallback callback;
    public final ChannelListPayResp resp;
    public PayListTask(PayListCallback callback, ChannelListPayResp resp){
        this.callback=callback;
        this.resp=resp;
    }
    @Override
    public void run() {
        if (resp != null && resp.getList() != null && !resp.getList().isEmpty()) {

            if (ProgramMenuPresenter.getPlayerOf(callback.presenter) != null) {
                int selected = -1;
                ProgramContent selectedProgram = null;
                // Playback time is in milliseconds, so each start and end second count below is
                // multiplied by 1000L, which gives a long product even when a getter returns an
                // int.
                long currentTime = ProgramMenuPresenter.getPlayerOf(callback.presenter).getPlaybackTime();
                List<ChannelListPayResp.PayProgram> payProgramList = resp.getList();
                List<ProgramContent> allProgram = new ArrayList<>();
                for (int i = 0; i < payProgramList.size(); i++) {
                    ChannelListPayResp.PayProgram _itemVIP = payProgramList.get(i);
                    ProgramContent _item = new ProgramContent();
                    _item.setTitle(_itemVIP.getName());
                    _item.setPlaytime(TimeUtils.formatPlayTime(_itemVIP.getStartTime() * 1000L));
                    _item.setStartTime(_itemVIP.getStartTime() * 1000L);
                    _item.setEndTime(_itemVIP.getEndTime() * 1000L);
                    _item.setChannelId(ProgramMenuPresenter.getChannelOf(callback.presenter).getId());
                    _item.setVidStr(_itemVIP.getVid());
                    _item.setPayProgramVIP(_itemVIP);
                    // The match is half-open: a program from 1000 s to 2000 s matches playback
                    // times 1,000,000 to 1,999,999 ms. If several programs match, the last one
                    // wins.
                    if (currentTime >= _itemVIP.getStartTime() * 1000L && currentTime < _itemVIP.getEndTime() * 1000L) {
                        selected = i;
                        selectedProgram = _item;
                    }
                    allProgram.add(_item);
                }

                boolean isOpening = false;
                ChannelGroupOuterClass.Channel channel = ProgramMenuPresenter.getPlayerOf(callback.presenter).getCurrentChannel();
                if (channel != null &&
                        (
                                !TextUtils.equals(channel.getName(), ProgramMenuPresenter.getChannelOf(callback.presenter).getName()) ||
                                !TextUtils.equals(channel.getId(), ProgramMenuPresenter.getChannelOf(callback.presenter).getId()) ||
                                (channel.getNum() != ProgramMenuPresenter.getChannelOf(callback.presenter).getNum())
                        )) {
                    // 播放器当前频道与菜单频道不一致
                    isOpening = true;
                }

                // A null player channel counts as a match and keeps the computed row. selected
                // stays -1 when no program covers the playback time.
                ProgramMenuPresenter.getViewOf(callback.presenter).setPrograms(isOpening ? 0 : selected, selectedProgram, allProgram);
                return;
            }
        }

        ProgramMenuPresenter.showProgramsOf(callback.presenter, null, callback.reload);
    }
}
