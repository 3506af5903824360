/*
 * Checks where playback starts after a switch to a premium channel and after a VIP episode
 * request, using the stub's channel data. Each test drives a listener, callback or manager and
 * then polls through awaitPlaying until the static playing channel and the player's play time
 * match. The set-up loads the channel repository, creates a fresh player and fixes today's
 * midnight as the base for expected play times.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A switch to a premium channel starts from its pay programs, and a VIP video starts at its episode. */
@RunWith(RobolectricTestRunner.class)
public class PayChannelTest extends StubTestBase {
    private ChannelPlayer player;
    private Channel drama;
    private long today;

    @Before
    public void loadChannels() {
        // findChannel can return the test channels only after this load succeeds.
        assertTrue(ChannelRepository.getInstance().load(context));
        player = new ChannelPlayer();
        drama = ChannelRepository.getInstance().findChannel("vip-drama");
        // Expected play times are offsets from this base; for example, a trial fragment from 60 s
        // into a program starting at 00:00 is today + 60_000.
        today = ProgramMenuTest.midnight(0);
    }

    /** The player has moved to the play time (ms) on the channel. */
    private void awaitPlaying(String channelId, long playTime) throws InterruptedException {
        // A tolerance of one minute lets clock drift during the wait pass, while a seek to the
        // wrong program still fails.
        await(() -> ChannelPlayer.getPlayingChannel() != null && channelId.equals(ChannelPlayer.getPlayingChannel().getId())
                && Math.abs(player.getPlayTime() - playTime) < 60_000);
    }

    @Test
    public void aPremiumChannelPlaysTheTrialFragmentOfItsFirstPayProgramUnlessBought() throws Exception {
        assertEquals(4, drama.getRank());
        new ChannelSwitchListener(player, drama, 0).onSwitch();
        // d1: status 1, fragment 60..360 s of the program from 00:00.
        awaitPlaying("vip-drama", today + 60_000);
        assertEquals("d1", player.currentProgram.getVid());

        // After signing in as u1001, the same switch starts at the program's own start, 00:00,
        // instead of the trial fragment.
        signIn("u1001");
        new ChannelSwitchListener(player, drama, 0).onSwitch();
        awaitPlaying("vip-drama", today);

        Channel free = ChannelRepository.getInstance().findChannel("cctv5");
        // A free channel given an explicit time plays from that time, two hours after midnight,
        // and sets no current program.
        new ChannelSwitchListener(player, free, today + 7_200_000).onSwitch();
        awaitPlaying("cctv5", today + 7_200_000);
        assertNull(player.currentProgram);
    }

    @Test
    public void aVipVideoEpisodeStartsAtItsProgramAndAReplyWithoutProgramsPlaysTheChannel() throws Exception {
        ProgramContent episode = new ProgramContent();
        episode.setChannelId("vip-drama");
        episode.setVidStr("d2");
        VipPlayManager.getInstance().playVipContent(episode);
        // Episode d2 is expected to start 2,700,000 ms, that is 45 minutes, after midnight.
        awaitPlaying("vip-drama", today + 2_700_000);

        ChannelListPayResp empty = new ChannelListPayResp();
        empty.setList(new ArrayList<>());
        Channel free = ChannelRepository.getInstance().findChannel("cctv5");
        // An empty pay list gives no program to start from, so the free channel is expected to
        // play at the current server time.
        new PayProgramCallback(player, free, "d2").onPayResult(empty);
        awaitPlaying("cctv5", AppConfig2.getInstance().getServerTime());
    }
}
