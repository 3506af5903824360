/*
 * Drives the live screen's VIP trial against the stub server: starting a trial channel, the
 * countdown read from the PlayerInfoDialog, the pay QR prompt, the program-menu route, and the
 * pay-result callback that decides whether a channel plays again or ends in the prompt. pass
 * advances the main looper's clock, so 60-second trials run at once, and background replies are
 * awaited with await. openScreen clears the shared VipTryManager state and any popup left from the
 * previous test before starting the screen, because these singletons outlive each test. Handler
 * messages 1281, 1282 and 1283 are checked to see which step is pending.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralredor.newlive.channel.PayChannelQrView;
import com.ralredor.newlive.home.ChannelPayCallback;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.home.VipTryCallback;
import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.channel.entity.VipTryEntity;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The live screen's VIP trial, countdown, pay prompt and pay re-check (PlaybackCallbacks and its callbacks). */
@RunWith(RobolectricTestRunner.class)
public class LiveTrialTest extends StubTestBase {
    private LiveVideoActivity activity;
    private Handler handler;
    private Channel drama;

    @Before
    public void openScreen() throws Exception {
        // Trial starts are kept in the singleton, and clearing them makes each test's trial begin
        // afresh.
        VipTryManager.getInstance().trialStarts.clear();
        VipTryManager.getInstance().setGuideData(null);
        // A popup still showing from the previous test would hold back the countdown, so it is
        // hidden first.
        PopupEntry earlier = StatisticsReporter.getCurrentPopup();
        if (earlier != null) {
            earlier.onHide();
            // The earlier test's looper tasks went with it: the removal runs now.
            ((androidx.fragment.app.Fragment) earlier.dialogRef.get()).getParentFragmentManager().executePendingTransactions();
        }
        activity = startLiveScreen();
        // The screen's main handler, whose queued messages the tests inspect.
        handler = LiveVideoActivity.getMainHandler(activity);
        drama = ChannelRepository.getInstance().findChannel("vip-drama");
    }

    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The text of the countdown on screen, or null. */
    private String countdown() {
        PlayerInfoDialog dialog = LiveVideoActivity.getPlayerInfo(activity);
        // The dialog's root view is its TextView; a dialog that exists but is no longer added
        // counts as no countdown.
        return dialog == null || !dialog.isAdded() ? null : ((TextView) dialog.getView()).getText().toString();
    }

    private boolean payPromptShown() {
        PayChannelQrView pay = LiveVideoActivity.getPayQrView(activity);
        // True only while the QR view exists and is VISIBLE.
        return pay != null && pay.getVisibility() == View.VISIBLE;
    }

    /**
     * With guide(30, 60) the guide text appears 30 s into the trial, as the purchase-guide test
     * checks.
     */
    private static VipTryEntity.VipTryData guide(int show, int pay) {
        VipTryEntity.VipTryData data = new VipTryEntity.VipTryData();
        data.setGuideShowTime(show);
        data.setGuidePayTime(pay);
        data.setGuideWord("开通会员看全集");
        return data;
    }

    /** The seconds that the countdown on screen shows. */
    private int secondsLeft() {
        // Strips every non-digit, so "试看剩余 57 秒，按OK键开通会员" gives 57; this works only while the text
        // holds a single number.
        return Integer.parseInt(countdown().replaceAll("[^0-9]", ""));
    }

    @Test
    public void aVipVideosTrialCountsDownThenAsksToPayAndSwitchingBackDoesNotRestartIt() throws Exception {
        LiveVideoActivity.playChannel(activity, drama);
        await(() -> countdown() != null);
        int left = secondsLeft();
        // The trial is 60 s, and a few seconds may pass while the screen loads, hence the range
        // above 50.
        assertTrue(left > 50 && left <= 60);
        assertEquals("试看剩余 " + left + " 秒，按OK键开通会员", countdown());
        // 30.5 s of looper time take 30 off the display; the extra half second keeps the check
        // clear of a tick boundary.
        pass(30_500);
        assertEquals(left - 30, secondsLeft());
        // Passing the remaining seconds ends the trial: the countdown is removed and the pay
        // prompt shows the channel's name.
        pass((left - 30) * 1000L);
        assertTrue(payPromptShown());
        assertNull(countdown());
        assertEquals("试看已结束，微信扫码开通观看《会员剧场》", LiveVideoActivity.getPayQrView(activity).tipText.getText().toString());

        // Switching away hides the prompt, and switching back shows it with no new countdown, so
        // the used-up trial is remembered.
        LiveVideoActivity.playChannel(activity, ChannelRepository.getInstance().findChannel("cctv5"));
        assertFalse(payPromptShown());
        LiveVideoActivity.playChannel(activity, drama);
        await(this::payPromptShown);
        assertNull(countdown());
    }

    @Test
    public void aVipMemberAndABuyerEachWatchWithoutATrial() throws Exception {
        // u1003: VIP, bought nothing; u1004: not VIP, bought vip-drama.
        for (String user : new String[]{"u1003", "u1004"}) {
            signIn(user);
            LiveVideoActivity.playChannel(activity, drama);
            pass(61_000);
            assertNull(user, countdown());
            assertFalse(user, payPromptShown());
        }
    }

    @Test
    public void thePurchaseGuideShowsAtItsTimeAndTheTrialEndsAtItsEnd() throws Exception {
        activity.getCurrentChannel().play(drama);
        // The callback is built on the screen's callbacks so that guide data can be fed in without
        // a server reply.
        VipTryCallback callback = new VipTryCallback(activity.callbacks);
        callback.onTryDataLoaded(guide(30, 60));
        // Loading guide data queues 1282; at 29 s no countdown shows yet, and at 30 s it appears
        // with the guide word.
        assertTrue(handler.hasMessages(1282));
        pass(29_000);
        assertNull(countdown());
        pass(1_000);
        assertTrue(countdown().startsWith("开通会员看全集\n试看剩余 "));
        // The trial's end (1283) is checked 200 ms after it.
        callback.onCountdownEnd(60_000);
        pass(60_000);
        // After 60 s of looper time the end check is still queued on the handler.
        assertTrue(handler.hasMessages(1283));
        // A trial that has run out: a VIP video expires (the pay prompt), another channel is sent 1281.
        callback.onCountdownTick(0);
        pass(0);
        assertTrue(payPromptShown());
    }

    @Test
    public void theCountdownWaitsForTheMenuTheStreamScreenOtherPopupsAndGuideData() throws Exception {
        activity.getCurrentChannel().play(drama);
        // Wraps the repeated check: ask for the countdown, run the looper, expect none.
        PlaybackCallbacksGate gate = new PlaybackCallbacksGate();
        // No guide data: nothing to count down for a channel not bought.
        gate.assertNoCountdown();
        VipTryManager.getInstance().setGuideData(guide(30, 60));
        // Each blocker is set, checked and removed before the next, so every assertNoCountdown
        // tests one condition alone: the open menu, the visible stream-invalid view and another
        // popup.
        activity.showProgramMenu();
        gate.assertNoCountdown();
        activity.hideProgramMenu();
        pass(0);
        LiveVideoActivity.getStreamInvalidView(activity).setVisibility(View.VISIBLE);
        gate.assertNoCountdown();
        LiveVideoActivity.getStreamInvalidView(activity).setVisibility(View.GONE);
        TipDialog other = new TipDialog("other", activity, PlayerInfoDialog.create(), "other", 1);
        StatisticsReporter.showPopup(other);
        gate.assertNoCountdown();
        other.onHide();
        pass(0);
        // With every blocker gone and guide data present, the countdown shows.
        activity.callbacks.showCountdownDialog();
        PlayerInfoDialog shown = LiveVideoActivity.getPlayerInfo(activity);
        assertTrue(countdown().startsWith("开通会员看全集\n试看剩余 "));
        // Shown already: not replaced.
        activity.callbacks.showCountdownDialog();
        assertSame(shown, LiveVideoActivity.getPlayerInfo(activity));
        // The dialog is removed without needing its saved state, and pass(0) lets the removal run.
        shown.dismissAllowingStateLoss();
        pass(0);
        // A pay channel has its own prompts.
        activity.getCurrentChannel().play(ChannelRepository.getInstance().findChannel("pay-movie"));
        gate.assertNoCountdown();
        // With the pay prompt open, no countdown is asked for.
        activity.getCurrentChannel().play(drama);
        // 1281 brings up the pay prompt, and while it is open requestCountdown must not show the
        // countdown.
        handler.sendEmptyMessage(1281);
        pass(0);
        activity.callbacks.requestCountdown();
        // Looper time, a real sleep for background work and another idle give a late countdown
        // every chance to appear before the check.
        pass(1_000);
        Thread.sleep(300);
        pass(0);
        assertNull(countdown());
    }

    /** showCountdownDialog shows nothing now. */
    private class PlaybackCallbacksGate {
        void assertNoCountdown() {
            activity.callbacks.showCountdownDialog();
            pass(0);
            assertNull(countdown());
        }
    }

    @Test
    public void aPayProgramThatNeedsALoginIsOnlyPreparedAndAsksToPay() throws Exception {
        ProgramContent program = new ProgramContent();
        program.setChannelId("vip-drama");
        ChannelListPayResp.PayProgram pay = new ChannelListPayResp.PayProgram();
        // Status 2 needs a sign-in, so selecting the program only prepares vip-drama as the
        // current channel while cctv5 keeps playing, and the pay prompt follows on the looper.
        pay.setStatus(2);
        program.setPayProgramVIP(pay);
        activity.callbacks.onProgramSelected(program);
        assertSame(drama, activity.getCurrentChannel().getChannel());
        assertEquals("cctv5", ChannelPlayer.getPlayingChannel().getId());
        pass(0);
        assertTrue(payPromptShown());

        // Seeking on another channel plays it from the given time, within a minute of slack.
        activity.callbacks.onChannelSeek("shxw", 1_000_000L);
        assertEquals("shxw", ChannelPlayer.getPlayingChannel().getId());
        assertEquals(1_000_000L, activity.getCurrentChannel().getPlayTime(), 60_000);
    }

    @Test
    public void thePayQueryReplaysTheChannelFromItsFirstProgram() throws Exception {
        // The pay query plays vip-drama again from a time within a minute of
        // ProgramMenuTest.midnight(0).
        activity.callbacks.onChannelPayQuery("vip-drama");
        long today = ProgramMenuTest.midnight(0);
        await(() -> ChannelPlayer.getPlayingChannel() == drama && Math.abs(activity.getCurrentChannel().getPlayTime() - today) < 60_000);
    }

    private static ChannelListPayResp.PayProgram program(int status, long start, long end, long fragmentStart, long fragmentEnd) {
        ChannelListPayResp.PayProgram program = new ChannelListPayResp.PayProgram();
        program.setStatus(status);
        program.setStartTime(start);
        program.setEndTime(end);
        program.setFragmentStart(fragmentStart);
        program.setFragmentEnd(fragmentEnd);
        return program;
    }

    /** True when the callback replays the channel, false when it expires it (the pay prompt). */
    private boolean replays(String channelId, ChannelListPayResp.PayProgram... programs) {
        // The channel is prepared, any queued 1281 removed and cctv5 set as playing, so after
        // onPayResult exactly one outcome must show: 1281 queued, or this channel now playing.
        Channel channel = ChannelRepository.getInstance().findChannel(channelId);
        activity.getCurrentChannel().prepare(channel);
        handler.removeMessages(1281);
        ChannelListPayResp resp = new ChannelListPayResp();
        resp.setList(new ArrayList<>(Arrays.asList(programs)));
        ChannelPlayer.playingChannel = ChannelRepository.getInstance().findChannel("cctv5");
        new ChannelPayCallback(activity.callbacks, channelId, channel).onPayResult(resp);
        boolean expired = handler.hasMessages(1281);
        assertTrue(expired != (ChannelPlayer.getPlayingChannel() == channel));
        return !expired;
    }

    @Test
    public void freeTimeIsSummedFromTheFreeProgramsUpToTheFirstThatIsNot() throws Exception {
        assertNotNull(VipTryManager.getInstance().trialOf(drama));
        // Free (3) then a fragment (1): 600 + 60 s.
        assertTrue(replays("vip-drama", program(3, 0, 600, 0, 0), program(1, 600, 1200, 700, 760)));
        // Free time stops at the first program that is not free.
        assertFalse(replays("vip-drama", program(2, 0, 600, 0, 0), program(3, 600, 1200, 0, 0)));
        // A fragment from 100 to 100 has no length, so it adds no free time and the channel ends
        // in the prompt.
        assertFalse(replays("vip-drama", program(1, 0, 600, 100, 100), program(3, 600, 1200, 0, 0)));
        // Status 0: the channel's trial time (vip-drama: 60 s; pay-movie has none).
        assertTrue(replays("vip-drama", program(0, 0, 600, 0, 0)));
        assertFalse(replays("pay-movie", program(0, 0, 600, 0, 0)));
        // An empty program list gives no free time, so the channel ends in the prompt.
        assertFalse(replays("vip-drama"));
        // Bought (u1001 bought vip-drama, which plays): no free time needed.
        signIn("u1001");
        ChannelPlayer.playingChannel = drama;
        handler.removeMessages(1281);
        ChannelListPayResp resp = new ChannelListPayResp();
        resp.setList(new ArrayList<>(List.of(program(2, 100, 600, 0, 0))));
        // The first program starts at 100 s, and playback starts there within a minute, with no
        // 1281 queued.
        new ChannelPayCallback(activity.callbacks, "vip-drama", drama).onPayResult(resp);
        assertFalse(handler.hasMessages(1281));
        assertEquals(100_000L, activity.getCurrentChannel().getPlayTime(), 60_000);
    }

    @Test
    public void aPaidQrClosesThePromptAndReplaysTheChannelWhichThenNeedsNoTrial() throws Exception {
        activity.getCurrentChannel().play(drama);
        // 1281 brings up the pay prompt directly.
        handler.sendEmptyMessage(1281);
        pass(0);
        assertTrue(payPromptShown());
        // The host player's URL becomes empty once the prompt stops the stream; the sleep and
        // looper time let background work settle while the prompt stays up.
        await(() -> HostPlayer.url.isEmpty());
        Thread.sleep(500);
        pass(2_000);
        assertEquals(View.VISIBLE, LiveVideoActivity.getPayQrView(activity).getVisibility());
        // The phone scans the QR and pays the order.
        new URL(stub.url() + "/stub/pay?orderId=vip-drama-1").openStream().close();
        MobclickAgent.events.clear();
        // Up to 50 rounds of 2 s looper time and a short real sleep give the prompt time to see
        // the payment and close.
        for (int i = 0; i < 50 && payPromptShown(); i++) {
            pass(2_000);
            Thread.sleep(50);
        }
        assertFalse(payPromptShown());
        // Events were cleared before the wait, so this event comes from the payment just made.
        assertTrue(MobclickAgent.events.contains("package_produc"));
        // Played again: the host player has the channel's stream.
        await(() -> HostPlayer.url.startsWith("http://live.cdn.example/drama/"));
        // Bought now: coming back to it later asks for nothing.
        LiveVideoActivity.playChannel(activity, ChannelRepository.getInstance().findChannel("cctv5"));
        LiveVideoActivity.playChannel(activity, drama);
        pass(61_000);
        assertNull(countdown());
        assertFalse(payPromptShown());
    }
    /**
     * Collects, depth first, the text of every visible TextView under view; a hidden group skips
     * all its children.
     */
    private static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void theRightsClickOpensTheProductListOfTheProductModuleAndTheTrialGoesOnWhenItCloses() throws Exception {
        LiveVideoActivity.playChannel(activity, drama);
        await(() -> countdown() != null);
        // The play time at the click is kept to compare with the restart point later.
        long clickTime = activity.getCurrentChannel().getPlayTime();
        // The centre key on the trial channel opens the product list.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_CENTER, null);
        // The list lays out its rows on the next frames.
        List<String> shown = new ArrayList<>();
        // The texts are gathered again after each step until the yearly row shows or 100 rounds
        // have passed.
        for (int i = 0; i < 100 && !shown.contains("VIP_YEAR\n¥168.0"); i++) {
            pass(50);
            Thread.sleep(20);
            shown.clear();
            texts(LiveVideoActivity.getPopupContainer(activity), shown);
        }
        // The stub's products, the sku of the trial (VIP_MONTH) chosen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("VIP_MONTH\n¥19.9", "VIP_YEAR\n¥168.0", "VIP_AUTO\n¥15.0",
                "已选 VIP_MONTH ¥19.9")));
        // While the list is open the trial does not end.
        assertFalse(handler.hasMessages(1281));
        // Up, which the list leaves, changes no channel under it.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_UP, null);
        pass(50);
        assertSame(drama, activity.getCurrentChannel().getChannel());
        // Back closes the list and the trial goes on, which queues its end check again.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        await(() -> handler.hasMessages(1283));
        // Switched to again (as an outside command does), the channel starts where its VIP play began.
        LiveVideoActivity.playChannel(activity, ChannelRepository.getInstance().findChannel("cctv5"));
        LiveVideoActivity.playChannel(activity, drama);
        // The restart point is within a minute of the time noted at the click.
        assertEquals(clickTime, activity.getCurrentChannel().getPlayTime(), 60_000);
        // Its trial counts down again.
        await(() -> countdown() != null);
    }

    @Test
    public void theRightsClickOfAVipVideoThatJumpsToTheMenuOpensTheMenuWithItsEpisodesAndTheTrialGoesOnWhenItCloses() throws Exception {
        // vip-series: trial data with jumpType 2.
        LiveVideoActivity.playChannel(activity, ChannelRepository.getInstance().findChannel("vip-series"));
        await(() -> countdown() != null);
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_CENTER, null);
        // jumpType 2 opens the program menu; the wait ends once the menu lists programs, the first
        // of which is episode 1.
        await(() -> activity.getProgramMenu() != null && !ProgramMenuTest.programs(activity.getProgramMenu()).isEmpty());
        assertEquals("会员剧集 第1集", ProgramMenuTest.programs(activity.getProgramMenu()).get(0).getTitle());
        assertFalse(handler.hasMessages(1283));
        // No key: the menu closes after its 20 s, and when the trial's 60 s are over the pay prompt shows.
        pass(20_000);
        assertNull(activity.getProgramMenu());
        await(() -> handler.hasMessages(1283));
        pass(40_500);
        await(this::payPromptShown);
    }
}
