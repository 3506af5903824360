/*
 * Tests the recommendations that open on the song channel "dgt-song". The grid lists the stub's
 * songs followed by a "more songs" entry. A click shows a result dialog whose message depends on
 * sign-in and on how many requests the user has left. The fragment closes on an up key or when
 * another channel plays, and does not open for an empty list. The helpers find the fragment by its
 * tag, the grid in its view and the result dialog in its child fragment manager, and the tests
 * wait on each of these because they appear asynchronously.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import com.feiliu.pfnciydm.R;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.song.model.SongRecommendData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import stub.server.StubServer;

/** The song station's recommendations on the live screen, and what a song request shows. */
@RunWith(RobolectricTestRunner.class)
public class SongRecommendTest extends StubTestBase {

    /**
     * Set when a test starts the activity; fragment() reads through it, so it must be set first.
     */
    private LiveVideoActivity activity;

    /** The recommendations shown on the song station, once they list the stub's songs. */
    private SongRecommendDialogFragment openSongStation() throws Exception {
        activity = Robolectric.buildActivity(LiveVideoActivity.class, new Intent().putExtra("channel_id", "dgt-song")).setup().get();
        // Four grid cells on screen: three songs and, at index 3, the entry for more songs.
        await(() -> fragment() != null && grid(fragment()).getChildCount() == 4);
        return fragment();
    }

    private SongRecommendDialogFragment fragment() {
        return (SongRecommendDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("song_recommend");
    }

    private static HorizontalGridView grid(SongRecommendDialogFragment songs) {
        // Null while the fragment has no view.
        return songs.getView() == null ? null : songs.getView().findViewById(R.id.hgSong);
    }

    private static TextView title(SongRecommendDialogFragment songs, int index) {
        // Assumes the holder at that position is laid out and is a SongItemViewHolder.
        return ((SongListAdapter.SongItemViewHolder) grid(songs).findViewHolderForAdapterPosition(index)).titleText;
    }

    /** The message of the result dialog, once it shows. */
    private static String result(SongRecommendDialogFragment songs) throws Exception {
        await(songs::isRecommendDialogShowing);
        // The result dialog is a child fragment under this tag.
        SongRecommendDialog dialog = (SongRecommendDialog) songs.getChildFragmentManager().findFragmentByTag("SongRecommendDialogFragment");
        return dialog.getMessage();
    }

    private static void close(SongRecommendDialogFragment songs) throws Exception {
        songs.dismissRecommendDialog();
        // Waits for the dialog's removal, so the next result() reads a new dialog, not the old
        // one.
        await(() -> songs.getChildFragmentManager().findFragmentByTag("SongRecommendDialogFragment") == null);
    }

    @Test
    public void theSongStationListsItsSongsAndALoggedOutRequestAsksForALogin() throws Exception {
        SongRecommendDialogFragment songs = openSongStation();
        assertEquals("月亮代表我的心", title(songs, 0).getText().toString());
        assertEquals("更多歌曲", title(songs, 3).getText().toString());
        grid(songs).getChildAt(0).performClick();
        assertEquals("登录后即可点播《月亮代表我的心》", result(songs));
        close(songs);
        grid(songs).getChildAt(3).performClick();
        assertEquals("更多歌曲请用手机扫码点播", result(songs));

        // The up key on the recommendations dialog leaves the station; the stub is expected to
        // play pay-match next.
        songs.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        await(() -> fragment() == null && "pay-match".equals(ChannelPlayer.getPlayingChannel().getId()));
    }

    @Test
    public void anEmptySongListOpensNoRecommendations() throws Exception {
        // The song list route now answers with an empty list.
        stub.route("/api/song/manualRecommendList", request -> StubServer.Reply.ok(Collections.emptyList()));
        // The test waits for the manager to hold a different list object, a sign that the empty
        // reply has been stored.
        List<SongRecommendData> before = SongRecommendManager.getInstance().getSongList();
        activity = Robolectric.buildActivity(LiveVideoActivity.class, new Intent().putExtra("channel_id", "dgt-song")).setup().get();
        await(() -> SongRecommendManager.getInstance().getSongList() != before);
        // Runs queued main-thread work so that a fragment would have had its turn to open.
        ShadowLooper.idleMainLooper();
        assertNull(fragment());
    }

    @Test
    public void aSignedInRequestShowsTheTimesLeftOrThatNoneAre() throws Exception {
        signIn("u1001");
        SongRecommendDialogFragment songs = openSongStation();
        View song = grid(songs).getChildAt(1);
        song.performClick();
        // As u1001 the request succeeds and two requests are left for the day.
        assertEquals("点歌成功《甜蜜蜜》，今天还可以点2首", result(songs));
        close(songs);
        // Switches the user without reopening the station and clicks the same cell again; u1002
        // has no requests left.
        signIn("u1002");
        song.performClick();
        assertEquals("今天的点歌次数已用完，明天再来吧", result(songs));
        // Another channel, played as an outside command plays it, closes the recommendations.
        LiveVideoActivity.playChannel(activity, ChannelRepository.getInstance().findChannel("cctv5"));
        await(() -> fragment() == null);
    }
}
