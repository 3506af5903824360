/*
 * Clicks a built program row in the live screen's program menu and checks where the click leads:
 * playback, a pay broadcast, a login request, nothing, or a trial-offer event. Results are read
 * from static state (ProgramOpener.lastProgram, PlayerSettings, AppointmentManager, TryBackInfo,
 * the playing channel) and from receivers the test registers, so a test clears such state before
 * it clicks. Row times are built from the server time, so past and coming programs are relative to
 * the current moment.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.entity.NewProductEvent;
import com.ralredor.tvcore.epg.ProgramContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Where a click on a program row leads, by login, VIP and purchase. */
@RunWith(RobolectricTestRunner.class)
public class ProgramClickRoutingTest extends StubTestBase {
    private static final long HOUR = 3600_000L;
    /**
     * Filled by the receiver that listen registers with the app's local broadcast.
     */
    private final List<Intent> received = new ArrayList<>();

    private void listen(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcast.getInstance(context).register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, filter);
    }

    /**
     * Builds a bare row that carries only a channel, a title and a start and end time.
     */
    private static ProgramContent program(String channelId, long start, long end) {
        ProgramContent content = new ProgramContent();
        content.setChannelId(channelId);
        content.setTitle("节目");
        content.setStartTime(start);
        content.setEndTime(end);
        return content;
    }

    /** The menu's presenter, moved to the channel of the stub's list. */
    private ProgramMenuPresenter menuOn(LiveVideoActivity activity, String channelId) throws Exception {
        // menuOn opens the program menu and then moves its presenter to the channel with the given
        // id.
        ProgramMenuPresenter presenter = ProgramMenuTest.openMenu(activity).getPresenter();
        presenter.switchChannel(ChannelRepository.getInstance().findChannel(channelId));
        return presenter;
    }

    @Test
    public void aPastProgramOfAFreeChannelPlaysBackForANewUser() throws Exception {
        LiveVideoActivity activity = startLiveScreen();
        ProgramMenuDialog menu = ProgramMenuTest.openMenu(activity);
        // The left key moves the menu to the previous day; the wait checks that the first row
        // starts at yesterday's midnight.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        await(() -> !ProgramMenuTest.programs(menu).isEmpty()
                && ProgramMenuTest.programs(menu).get(0).getStartTime() == ProgramMenuTest.midnight(-1));
        // The row holding the presenter's seek time is the one the center key opens; the loop
        // keeps the last row that contains it.
        long seekTime = menu.getPresenter().seekTime;
        ProgramContent expected = null;
        for (ProgramContent row : ProgramMenuTest.programs(menu)) {
            if (seekTime >= row.getStartTime() && seekTime < row.getEndTime()) {
                expected = row;
            }
        }
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
        long start = expected.getStartTime();
        // Playback must land within one minute of the chosen row's start.
        await(() -> Math.abs(ChannelPlayer.getInstance().getPlayTime() - start) < 60_000);
        assertEquals("cctv5", ChannelPlayer.getPlayingChannel().getId());
        assertSame(expected, ProgramHolder.currentProgram);
        // Playing a program closes the menu.
        assertNull(activity.getProgramMenu());
    }

    @Test
    public void aVipGetsThePayQrForAPayChannelNotBoughtWithoutFreeTime() throws Exception {
        signIn("u1001");
        LiveVideoActivity activity = startLiveScreen();
        ProgramMenuPresenter presenter = menuOn(activity, "pay-match");
        listen("com.ralredor.base.ACTION_CHANNEL_PLAYPAY");
        long now = AppConfig2.getInstance().getServerTime();
        // The clicked program ended two hours ago on a pay channel.
        presenter.onProgramClick(program("pay-match", now - 3 * HOUR, now - 2 * HOUR), 0, activity);
        await(() -> received.size() == 1);
        assertEquals(104, received.get(0).getIntExtra("com.ralredor.base.PARAM_CHANNEL_PLAYPAY_Num", 0));
        assertEquals(5, AppointmentManager.getInstance().step);
        assertNull(activity.getProgramMenu());
        // The screen's pay re-check: its first pay program (status 2) leaves no free time, so the pay QR shows.
        await(() -> LiveVideoActivity.getPayQrView(activity) != null && LiveVideoActivity.getPayQrView(activity).isShown());
        assertEquals("pay-match", ChannelPlayer.getPlayingChannel().getId());
    }

    @Test
    public void withoutTheLocalSignInAnEndedProgramAsksForLoginAndAComingOneStillOpens() throws Exception {
        LiveVideoActivity activity = startLiveScreen();
        // Waits until AppConfig2 has its fucData, so the screen's start-up has settled before the
        // sign-in state changes.
        await(() -> AppConfig2.getInstance().fucData != null);
        signIn("u1002");
        // The account stays signed in, but the local loggedIn flag is cleared.
        PlayerSettings.getInstance().loggedIn = false;
        ProgramMenuPresenter presenter = menuOn(activity, "cctv5");
        long now = AppConfig2.getInstance().getServerTime();
        ProgramContent coming = program("cctv5", now + HOUR, now + 2 * HOUR);
        presenter.onProgramClick(coming, 1, activity);
        // Checked without waiting, so a coming program is opened during the click itself.
        assertSame(coming, ProgramOpener.lastProgram);

        presenter.onProgramClick(program("cctv5", now - 5 * HOUR, now - 4 * HOUR), 0, activity);
        // The request reaches the sign-in as the login page would get it.
        await(() -> PlayerSettings.getInstance().loginRequest != null);
        android.os.Bundle login = PlayerSettings.getInstance().loginRequest;
        // The login bundle carries the program's start time and the channel's id and display name.
        assertEquals(now - 5 * HOUR, login.getLong("com.ralredor.base.PARAM_PROGRAM_LOGIN_TIME"));
        assertEquals("cctv5", login.getString("com.ralredor.base.PARAM_PROGRAM_LOGIN_CHANNEL"));
        assertEquals("CCTV-5 体育", login.getString("com.ralredor.base.PARAM_PROGRAM_LOGIN_CHANNEL_NAME"));
    }

    @Test
    public void aComingProgramOfAnUnboughtMustOrderChannelOpensNothing() throws Exception {
        LiveVideoActivity activity = startLiveScreen();
        ProgramMenuPresenter presenter = menuOn(activity, "pay-movie");
        // Cleared first, so a value left by another test cannot satisfy the null check.
        ProgramOpener.lastProgram = null;
        long now = AppConfig2.getInstance().getServerTime();
        presenter.onProgramClick(program("pay-movie", now + HOUR, now + 2 * HOUR), 0, activity);
        // Checked straight after the click: a coming program on this unbought channel is not
        // opened.
        assertNull(ProgramOpener.lastProgram);
    }

    @Test
    public void aVipOfflineOnAProgramBeyondPlaybackGetsTheTrialOffer() throws Exception {
        signIn("u1001");
        LiveVideoActivity activity = startLiveScreen();
        ProgramMenuPresenter presenter = menuOn(activity, "cctv5");
        List<Object> events = new ArrayList<>();
        EventDispatcher.Receiver receiver = events::add;
        EventDispatcher.getInstance().register(receiver);
        ShadowConnectivityManager network = shadowOf(context.getSystemService(android.net.ConnectivityManager.class));
        // A null active network makes the device appear offline.
        network.setActiveNetworkInfo(null);
        try {
            long now = AppConfig2.getInstance().getServerTime();
            // The program ran eight days ago, outside the playback range according to the test
            // name.
            presenter.onProgramClick(program("cctv5", now - 8 * 24 * HOUR, now - 8 * 24 * HOUR + HOUR), 0, activity);
        } finally {
            // The receiver is removed even on failure; the event must already have arrived,
            // because it is counted right after the click.
            EventDispatcher.getInstance().unregister(receiver);
        }
        assertEquals(1, events.size());
        NewProductEvent offer = (NewProductEvent) events.get(0);
        assertEquals(1, offer.showType);
        assertTrue(offer.showTryBack);
        // TryBackInfo keeps the offer type and the channel name that the product list shows.
        assertEquals("vipwatchbackTry", TryBackInfo.type);
        assertEquals("CCTV-5 体育", TryBackInfo.channelName);
        // The live screen opens its product list for the offer.
        assertTrue(activity.hasSpecialSet());
    }
}
