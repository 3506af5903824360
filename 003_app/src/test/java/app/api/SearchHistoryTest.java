/*
 * Tests that the search key lists the channels played on the live screen, newest first, and that
 * focus changes on a row switch its title between a white marquee and an end ellipsis in 60 %
 * white. Playing shxw after the screen's starting channel should leave exactly two entries.
 */
package app.api;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.feiliu.app.R;
import com.ralredor.newlive.home.LiveVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search key on the live screen lists the channels played there, latest first; a focused title scrolls. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest extends StubTestBase {

    @Test
    public void searchKeyListsThePlayedChannelsAndTheFocusedTitleScrolls() throws Exception {
        LiveVideoActivity activity = startLiveScreen();
        // Playing shxw after the channel the screen started on makes it the latest entry.
        LiveVideoActivity.playChannel(activity, ChannelRepository.getInstance().findChannel("shxw"));
        ExitPageTest.press(activity, KeyEvent.KEYCODE_SEARCH);
        await(() -> activity.findViewById(R.id.item_search_recommend_tv) != null);
        // The title view's grandparent is the list, with one child per played channel; a change in
        // the row layout's nesting breaks this lookup.
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.item_search_recommend_tv).getParent().getParent();
        assertEquals(2, rows.getChildCount());
        TextView latest = rows.getChildAt(0).findViewById(R.id.item_search_recommend_tv);
        assertEquals("上海新闻", latest.getText().toString());
        assertEquals("CCTV-5 体育", ((TextView) rows.getChildAt(1).findViewById(R.id.item_search_recommend_tv)).getText().toString());

        View row = rows.getChildAt(0);
        // Calls the row's focus listener directly instead of moving real focus.
        row.getOnFocusChangeListener().onFocusChange(row, true);
        assertEquals(TextUtils.TruncateAt.MARQUEE, latest.getEllipsize());
        assertEquals(Color.WHITE, latest.getCurrentTextColor());
        row.getOnFocusChangeListener().onFocusChange(row, false);
        assertEquals(TextUtils.TruncateAt.END, latest.getEllipsize());
        assertEquals(activity.getColor(R.color.white_60), latest.getCurrentTextColor());
    }
}
