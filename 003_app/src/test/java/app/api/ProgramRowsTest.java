/*
 * Tests how program rows in ProgramListAdapter and ShiftProgramAdapter are labelled, locked and
 * tagged, for times set relative to AppConfig2's server time. day() builds four rows around now
 * (long past, just ended, on air, coming). show() binds an adapter to a RecyclerView in a bare
 * activity and runs the main looper so that view holders exist. labels() flattens each row's label
 * text and icon visibility into strings. The tests compare these across channels with different
 * tag codes and time-shift flags, before and after signIn, so the expected values depend on the
 * stub's user and purchase data.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.feiliu.pfnciydm.R;
import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The labels, icons, locks and pay tags of program rows. */
@RunWith(RobolectricTestRunner.class)
public class ProgramRowsTest extends StubTestBase {
    /**
     * One hour in milliseconds, for placing the rows around now.
     */
    private static final long HOUR = 3600_000L;

    /**
     * A program on channel "c" with a fixed title and the given start and end in epoch millis.
     */
    private static ProgramContent row(long start, long end) {
        ProgramContent content = new ProgramContent();
        content.setChannelId("c");
        content.setTitle("节目");
        content.setStartTime(start);
        content.setEndTime(end);
        return content;
    }

    /**
     * The name is set to the id. The tag code and the time-shift flag are what vary between the
     * channels these tests use.
     */
    private static Channel channel(String id, String tag, boolean timeShift) {
        return Channel.newBuilder().setId(id).setName(id).setTagCode(tag).setIsTimeShift(timeShift).build();
    }

    /** Long past, just ended (time-shift), on air, coming. */
    private static List<ProgramContent> day() {
        long now = AppConfig2.getInstance().getServerTime();
        // With now at 12:00 the rows run 06:00–07:00, 10:00–11:00, 11:30–12:30 and 13:00–14:00.
        return Arrays.asList(row(now - 6 * HOUR, now - 5 * HOUR), row(now - 2 * HOUR, now - HOUR),
                row(now - HOUR / 2, now + HOUR / 2), row(now + HOUR, now + 2 * HOUR));
    }

    private RecyclerView show(ListAdapterBase adapter, List<ProgramContent> rows) {
        // A plain activity hosts the list, so rows are bound without the live screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setItems(rows);
        // Running the main looper lets the list lay out and bind its rows before findViewHolder is
        // called.
        ShadowLooper.idleMainLooper();
        return list;
    }

    /** Each row's label, and "+icon" when its state icon shows. */
    private List<String> labels(Channel channel) {
        ProgramListAdapter adapter = new ProgramListAdapter(context);
        adapter.setChannel(channel);
        show(adapter, day());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View row = adapter.findViewHolder(i).itemView;
            TextView label = row.findViewById(R.id.tv_appoint);
            // A hidden label counts as empty text, so a row with only its icon showing gives
            // "+icon".
            labels.add((label.getVisibility() == View.VISIBLE ? label.getText() : "")
                    + (row.findViewById(R.id.tv_play_stateicon).getVisibility() == View.VISIBLE ? "+icon" : ""));
        }
        return labels;
    }

    @Test
    public void rowLabelsFollowTimeShiftLoginAndPurchase() throws Exception {
        new ChannelPlayer();
        Channel free = channel("cctv5", "hd", true);
        // On a free channel with time shift: playback on the long-past row, time shift on the row
        // that just ended, live on air, and a booking label without an icon on the coming row.
        assertEquals(Arrays.asList("可回看+icon", "可时移+icon", "直播中+icon", "预约"), labels(free));
        ProgramListAdapter adapter = new ProgramListAdapter(context);
        adapter.setChannel(free);
        show(adapter, day());
        ImageView playback = adapter.findViewHolder(0).itemView.findViewById(R.id.tv_play_stateicon);
        // The long-past row's icon must be the playback drawable.
        assertEquals(R.drawable.ic_pgstate_playback, shadowOf(playback.getDrawable()).getCreatedFromResId());
        // A pay channel while signed out: every row except the one on air shows the pay label.
        assertEquals(Arrays.asList("付费可看+icon", "付费可看+icon", "直播中+icon", "付费可看+icon"), labels(channel("vip-drama", "pay", true)));
        // No tag and no time shift: the past rows keep their icon but show no label.
        assertEquals(Arrays.asList("+icon", "+icon", "直播中+icon", "预约"), labels(channel("zj-hangzhou", "", false)));

        signIn("u1001");
        // Bought (u1001 bought vip-drama): playback, and bookings for the coming programs.
        assertEquals(Arrays.asList("可回看+icon", "可回看+icon", "直播中+icon", "预约"), labels(channel("vip-drama", "pay", true)));
        // Signed in and online, in VIP mode: the VIP playback text; no icon on time-shift rows.
        assertEquals(Arrays.asList("会员回看免广告+icon", "可时移", "直播中+icon", "预约"), labels(free));
    }

    @Test
    public void lockedRowsFollowTheChannelKindPurchaseAndVip() throws Exception {
        ShiftProgramAdapter adapter = new ShiftProgramAdapter(context, 0, 0);
        List<ProgramContent> day = day();
        ProgramContent longPast = day.get(0);
        ProgramContent timeShift = day.get(1);
        ProgramContent onAir = day.get(2);
        // Only the long-past row gets a pay record, and that record needs payment.
        ChannelListPayResp.PayProgram needsPay = new ChannelListPayResp.PayProgram();
        needsPay.setNeedPayStatu(true);
        longPast.setPayProgramVIP(needsPay);
        Channel vipVideo = channel("vip-drama", "vipvideo", true);
        Channel vipLive = channel("vip-drama", "viplive", true);
        Channel free = channel("cctv5", "hd", true);

        // With the pay tag even the on-air row is locked. vipvideo locks the paid long-past row
        // but not the just-ended one; viplive locks the on-air row; the free channel locks only
        // the long-past row.
        assertTrue(adapter.isLocked(channel("pay-movie", "pay", true), onAir));
        assertTrue(adapter.isLocked(vipVideo, longPast));
        assertFalse(adapter.isLocked(vipVideo, timeShift));
        assertTrue(adapter.isLocked(vipLive, onAir));
        assertTrue(adapter.isLocked(free, longPast));
        assertFalse(adapter.isLocked(free, timeShift));
        assertFalse(adapter.isLocked(free, onAir));

        // After sign-in both vip channels unlock, as does a viplive channel the user did not buy
        // ("other"); the free channel's long-past row stays locked.
        signIn("u1001");
        assertFalse(adapter.isLocked(vipVideo, longPast));
        assertFalse(adapter.isLocked(vipLive, onAir));
        assertFalse(adapter.isLocked(channel("other", "viplive", true), onAir));
        assertTrue(adapter.isLocked(free, longPast));

        // Selecting the on-air row while the old selection has no holder shows it as on air.
        adapter.setCurrentIndex(50);
        adapter.setFocusIndex(2);
        show(adapter, day);
        adapter.changeSelection(2, true);
        ShiftProgramAdapter.ProgramViewHolder selected = (ShiftProgramAdapter.ProgramViewHolder) adapter.findViewHolder(2);
        // The selected on-air row shows its living view.
        assertEquals(View.VISIBLE, selected.livingView.getVisibility());
    }

    @Test
    public void payRowsTagComesFromTheProgramsPayStatus() throws Exception {
        // Plays a vipvideo channel before the rows are bound.
        new ChannelPlayer().switchChannel(channel("vip-drama", "vipvideo", true));
        // subList of Arrays.asList is a view, so the pay records set below go on the same objects
        // that show() binds.
        List<ProgramContent> rows = day().subList(0, 2);
        String[] vids = {"d1", "d2"};
        for (int i = 0; i < 2; i++) {
            ChannelListPayResp.PayProgram pay = new ChannelListPayResp.PayProgram();
            // Each record carries only a vid. The tag text is filled in later, which is why the
            // test waits for it to become non-empty.
            pay.setVid(vids[i]);
            rows.get(i).setPayProgramVIP(pay);
        }
        ShiftProgramAdapter adapter = new ShiftProgramAdapter(context, 0, 0);
        show(adapter, rows);
        TextView trial = adapter.findViewHolder(0).itemView.findViewById(R.id.v_program_payTag);
        TextView free = adapter.findViewHolder(1).itemView.findViewById(R.id.v_program_payTag);
        await(() -> trial.getText().length() > 0 && free.getText().length() > 0);
        assertEquals("会员可看", trial.getText().toString());
        assertEquals("限免", free.getText().toString());

        signIn("u1001");
        // Rebinds every row after sign-in; running the looper lets the new tag be drawn before the
        // check.
        adapter.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertEquals("会员专享", ((TextView) adapter.findViewHolder(0).itemView.findViewById(R.id.v_program_payTag)).getText().toString());
    }
}
