/*
 * Tests the live screen's program menu against the stub's cctv5 guide: opening it with the menu
 * key, paging days with the date tabs, its idle timeout, dropping a guide that arrives late, and
 * appointment broadcasts marking rows. Each day's guide is expected to hold three programs,
 * starting at 0, 6 and 12 o'clock local time, so checks compare start times against offsets from
 * the day's midnight. The helpers read program rows out of the menu's adapter by skipping date
 * headers, and count highlighted rows once the main looper has laid the list out. The tests share
 * the activity's one open menu, reached through getProgramMenu.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The program menu of the live screen, with the guide from the epg module. */
@RunWith(RobolectricTestRunner.class)
public class ProgramMenuTest extends StubTestBase {
    /**
     * One hour in milliseconds, used to place the expected program starts after midnight.
     */
    private static final long HOUR = 3600_000L;

    /**
     * Local midnight of today shifted by the given number of days, in epoch millis. For -1 it is
     * yesterday at 00:00:00.000 in the default time zone.
     */
    static long midnight(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year, so -1 on the first of a month gives the last day
        // of the month before.
        day.add(Calendar.DAY_OF_YEAR, daysFromToday);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** The menu, opened by the menu key, once it lists the playing channel's programs. */
    static ProgramMenuDialog openMenu(LiveVideoActivity activity) throws InterruptedException {
        // The key goes straight to the activity's key handler, not through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ProgramMenuDialog menu = activity.getProgramMenu();
        // The guide loads asynchronously; waiting for more than one program row keeps the
        // assertions off a list that is still empty.
        await(() -> programs(menu).size() > 1);
        return menu;
    }

    /** The program rows shown (date rows left out). */
    static List<ProgramContent> programs(ProgramMenuDialog menu) {
        List<ProgramContent> rows = new ArrayList<>();
        for (Object item : menu.programAdapter.getItems()) {
            // Date header rows carry a non-empty date string and program rows an empty one, so
            // only program rows are kept. Every item is cast to ProgramContent, so any other item
            // type throws ClassCastException.
            if (((ProgramContent) item).getDateStr().isEmpty()) {
                rows.add((ProgramContent) item);
            }
        }
        return rows;
    }

    /**
     * Checks that the menu shows the given day: three cctv5 programs in order, the second one's
     * play time, and the date header above them.
     */
    static void assertDay(ProgramMenuDialog menu, int daysFromToday) {
        List<ProgramContent> rows = programs(menu);
        assertEquals(3, rows.size());
        long day = midnight(daysFromToday);
        String[] titles = {"体育重播", "体育晨报", "足球之夜"};
        // For today these are midnight, 06:00 and 12:00; for -1 the same times one day earlier.
        long[] starts = {day, day + 6 * HOUR, day + 12 * HOUR};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], rows.get(i).getTitle());
            assertEquals(starts[i], rows.get(i).getStartTime());
            assertEquals("cctv5", rows.get(i).getChannelId());
        }
        // The 6-hour start, formatted as hours and minutes.
        assertEquals("06:00", rows.get(1).getPlaytime());
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(day);
        // Adapter item 0 is the date header, whose text is the formatted date, a space, and the
        // weekday.
        ProgramContent header = (ProgramContent) menu.programAdapter.getItem(0);
        assertEquals(DateUtils.formatDate(date) + " " + DateUtils.formatWeekDay(date), header.getDateStr());
    }

    @Test
    public void menuKeyShowsTodaysGuideOfThePlayingChannelAndTheDateTabsLoadOtherDays() throws Exception {
        LiveVideoActivity activity = startLiveScreen();
        ProgramMenuDialog menu = openMenu(activity);
        assertDay(menu, 0);
        // Twelve date tabs, with today at index 7: seven days back (0 to 6) and four ahead (8 to
        // 11).
        assertEquals(12, menu.dateAdapter.getItemCount());
        assertEquals(TimeShiftManager.formatDateKey(midnight(0)), ((DateItem) menu.dateAdapter.getItem(7)).dateKey);

        assertEquals(1, highlightedRows(menu));

        // Left moves to the tab before today (index 6). The wait ends only once the list holds
        // yesterday's first program, not merely three rows.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        await(() -> programs(menu).size() == 3 && programs(menu).get(0).getStartTime() == midnight(-1));
        assertDay(menu, -1);
        assertEquals(6, menu.dateAdapter.selected);
        // The rows that the list reuses are drawn anew: one row under the cursor.
        assertEquals(1, highlightedRows(menu));
        // Right returns to today's tab, and the highlight must still fall on one row.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        await(() -> programs(menu).size() == 3 && programs(menu).get(0).getStartTime() == midnight(0));
        assertEquals(1, highlightedRows(menu));
    }

    /** The rows on screen drawn with the cursor's background (the others have a plain colour), once laid out. */
    private static int highlightedRows(ProgramMenuDialog menu) {
        // Lets 100 ms of queued layout and drawing run before the row views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child 3 of the menu's root view is taken to be the program list; a layout that reorders
        // those children breaks this lookup.
        ViewGroup list = (ViewGroup) ((ViewGroup) menu.getView()).getChildAt(3);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // A ColorDrawable background marks a plain row; any other background counts as
            // highlighted.
            rows += list.getChildAt(i).getBackground() instanceof ColorDrawable ? 0 : 1;
        }
        return rows;
    }

    /** Runs the main looper's clock on to the given uptime (the loading spinner's frames may have moved it on already). */
    static void idleUntil(long uptime) {
        // Math.max keeps the duration from going negative: if the target is shown + 15 000 but the
        // clock already reads shown + 16 000, it idles for 0 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, uptime - SystemClock.uptimeMillis())));
    }

    /** The menu closes 20 s after it shows; a key before then starts the 20 s again. */
    @Test
    public void theMenuClosesAfterItsTimeUnlessAKeyComesBefore() throws Exception {
        LiveVideoActivity activity = startLiveScreen();
        // Taken before the menu opens, so the 15 s mark counts from the show, including the time
        // openMenu spent waiting.
        long shown = SystemClock.uptimeMillis();
        openMenu(activity);
        idleUntil(shown + 15_000);
        // A key at 15 s restarts the 20 s. The menu must still be there 19 s after the key (34 s
        // after the show) and gone at 20 s.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
        long key = SystemClock.uptimeMillis();
        idleUntil(key + 19_000);
        assertNotNull(activity.getProgramMenu());
        idleUntil(key + 20_000);
        assertNull(activity.getProgramMenu());
    }

    @Test
    public void aGuideThatArrivesAfterTheMenuMovedOnIsDropped() throws Exception {
        ProgramMenuDialog menu = openMenu(startLiveScreen());
        ProgramMenuPresenter presenter = menu.getPresenter();
        // Selecting tab 6 asks for yesterday's guide.
        presenter.onDateSelected(menu.dateAdapter.getItem(6), 6);
        // Before yesterday's guide arrives, the menu moves to a channel that lists nothing and asks for nothing.
        presenter.switchChannel(Channel.newBuilder().setId("none").setName("无节目").setNum(-100).build());
        boolean[] done = {false};
        // A second cctv5 request through the same manager; the test waits for its callback before
        // checking that nothing was listed.
        TimeShiftManager.getInstance().requestPrograms(context, "cctv5", "", program -> done[0] = true);
        await(() -> done[0]);
        // The late guide must not fill the list of the channel now shown.
        assertTrue(programs(menu).isEmpty());
        assertEquals("none", presenter.getChannel().getId());
    }

    @Test
    public void appointmentBroadcastsMarkTheRows() throws Exception {
        ProgramMenuDialog menu = openMenu(startLiveScreen());
        // In the stub's guide, the first program starts unbooked and the last one booked.
        ProgramContent first = programs(menu).get(0);
        ProgramContent last = programs(menu).get(2);
        assertFalse(first.isAppointment());
        assertTrue(last.isAppointment());

        LocalBroadcast broadcast = LocalBroadcast.getInstance(context);
        // Only the channel id and start time are set; the test expects rows to be matched on these
        // two fields.
        ProgramContent booked = new ProgramContent();
        booked.setChannelId("cctv5");
        booked.setStartTime(first.getStartTime());
        broadcast.send(new Intent("broadcast_appoint_success").putExtra("param_program", booked));
        ProgramContent cancelled = new ProgramContent();
        cancelled.setChannelId("cctv5");
        cancelled.setStartTime(last.getStartTime());
        broadcast.send(new Intent("broadcast_cancel_success").putExtra("param_program", cancelled));
        // Waits on the same ProgramContent objects taken earlier, so the test expects the rows to
        // be updated in place.
        await(() -> first.isAppointment() && !last.isAppointment());

        // Bookings made from the feed are not the menu's.
        ProgramContent feed = new ProgramContent();
        feed.setChannelId("cctv5");
        feed.setStartTime(last.getStartTime());
        // param_from names where the booking came from.
        broadcast.send(new Intent("broadcast_appoint_success").putExtra("param_program", feed).putExtra("param_from", "信息流"));
        // An await whose condition already holds, followed by the check that the feed booking left
        // the last row unbooked.
        await(() -> true);
        assertFalse(last.isAppointment());
    }
}
