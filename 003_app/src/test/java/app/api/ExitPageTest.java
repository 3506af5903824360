/*
 * Opens the exit page from the live screen with Back and checks the personal card for a guest and
 * for a signed-in VIP member, what clicks on its VIP text and its banner lead to, and which
 * channel rows get an icon. press sends a key down and up, text reads a TextView by id and gives
 * null once the view is gone, and openExitPage waits until the personal-centre reply from the stub
 * has filled in the user's name. The After hook resets the PlayerSettings fields that the VIP test
 * sets, because that singleton outlives each test.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.feiliu.app.R;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.entity.ProductUrlEvent;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The exit page that Back opens on the live screen: the personal card and the channels' icons. */
@RunWith(RobolectricTestRunner.class)
public class ExitPageTest extends StubTestBase {

    @After
    public void signOut() {
        PlayerSettings settings = PlayerSettings.getInstance();
        settings.vip = false;
        settings.member = false;
        settings.userName = "";
    }

    static void press(Activity activity, int keyCode) {
        // A down followed by an up makes one complete key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Returns null once the page is closed and its views have left the hierarchy; the cast
        // requires that the id names a TextView.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The exit page, once the personal-centre reply has named the user. */
    private LiveVideoActivity openExitPage(String name) throws Exception {
        LiveVideoActivity activity = startLiveScreen();
        press(activity, KeyEvent.KEYCODE_BACK);
        // The name comes from the server reply, so the wait ends only after that reply has been
        // applied.
        await(() -> name.equals(text(activity, R.id.personal_name)));
        return activity;
    }

    @Test
    public void aNewUserSeesAGuestNameAndTheOpenVipTextAndOnlyAToastOnClicks() throws Exception {
        LiveVideoActivity activity = openExitPage("游客b058");
        assertEquals("电视直播已陪伴您0天", text(activity, R.id.personal_tip1));
        assertEquals("您还不是VIP 开通享特权", text(activity, R.id.personal_open_vip));
        // lastEntry is cleared so the assertion below can tell whether either click opened the
        // member centre.
        MemberCenter.getInstance().lastEntry = null;
        activity.findViewById(R.id.personal_open_vip).performClick();
        activity.findViewById(R.id.personal_banner).performClick();
        // For a guest, both clicks only show the welcome toast.
        assertEquals("欢迎您来到电视直播", ShadowToast.getTextOfLatestToast());
        assertNull(MemberCenter.getInstance().lastEntry);
        press(activity, KeyEvent.KEYCODE_BACK);
        // A second Back closes the exit page and removes its views.
        assertNull(activity.findViewById(R.id.personal_name));
        // The card of another screen takes that screen's context.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // The presenter is a singleton, and creating a view holder on another screen's layout
        // makes that screen its stored context.
        PersonalInfoPresenter.getInstance().onCreateViewHolder(new FrameLayout(other));
        assertSame(other, PersonalInfoPresenter.getInstance().context);
    }

    @Test
    public void aVipMemberSeesTheExpiryAndReachesTheMemberCentreAndTheBannersJump() throws Exception {
        signIn("u1001");
        PlayerSettings settings = PlayerSettings.getInstance();
        settings.vip = true;
        settings.member = true;
        settings.vipExpireTime = ProgramMenuTest.midnight(30);
        LiveVideoActivity activity = openExitPage("小明");
        // The expiry date is formatted by TimeUtils.formatDate, so the expected text is built the
        // same way.
        assertEquals("看电视会员 " + TimeUtils.formatDate(settings.vipExpireTime) + " 到期", text(activity, R.id.personal_tip1));
        assertEquals("尊贵的会员 续费享优惠", text(activity, R.id.personal_open_vip));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.personal_tag).getVisibility());

        List<Object> events = new ArrayList<>();
        // The method reference collects every event dispatched during the click, and it is
        // unregistered right after so later events do not reach the list.
        EventDispatcher.Receiver receiver = events::add;
        EventDispatcher.getInstance().register(receiver);
        activity.findViewById(R.id.personal_open_vip).performClick();
        EventDispatcher.getInstance().unregister(receiver);
        assertEquals("开通会员入口", MemberCenter.getInstance().lastEntry);
        assertEquals("userCenter26", PaySource.value);
        assertEquals("Url_Product_Top_ExitHome", ((ProductUrlEvent) events.get(0)).urlKey);
        // The live screen opens its product list for the event.
        assertTrue(activity.hasSpecialSet());
        activity.hideProductDialog();
        // A banner whose operate has no jump opens the products too.
        PersonalInfoPresenter card = PersonalInfoPresenter.getInstance();
        // The banner's jump is saved, cleared for one click and then restored, so the last part of
        // the test can use it.
        AdJump jump = card.operate.getJump();
        card.operate.setJump(null);
        activity.findViewById(R.id.personal_banner).performClick();
        assertEquals("usercenterOperation", PaySource.value);
        card.operate.setJump(jump);
        activity.hideProductDialog();

        List<String> broadcasts = new ArrayList<>();
        // The receiver records the stream-refresh broadcast that follows the banner's jump, so
        // waiting for it means the jump has run.
        LocalBroadcast.getInstance(context).register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("com.ralredor.base.ACTION_StreamInvalid_Refresh"));
        activity.findViewById(R.id.personal_banner).performClick();
        await(() -> !broadcasts.isEmpty());
        // The jump that ran is the operate's own, op-1001, and the click was reported as an
        // analytics event.
        assertEquals("op-1001", JumpManager.lastJump.getSelfId());
        assertTrue(MobclickAgent.events.contains("profile_page_click_operationbanner"));
        assertNull("the jump closes the exit page", activity.findViewById(R.id.personal_name));
        // The jump's channel plays on the live screen.
        await(() -> "mgzb-hunan".equals(ChannelPlayer.getPlayingChannel().getId()));
    }

    @Test
    public void knownChannelsGetTheirExitIconsAndOthersNone() throws Exception {
        LiveVideoActivity activity = openExitPage("游客b058");
        // The icon's view sits three levels below the RecyclerView, so three getParent calls reach
        // the list.
        RecyclerView icons = (RecyclerView) activity.findViewById(R.id.iv_exitchannel_icon).getParent().getParent().getParent();
        List<Channel> channels = ChannelRepository.getInstance().getAllChannels();
        // Icons load asynchronously, so the first row's drawable is awaited before the other rows
        // are checked.
        await(() -> ((ImageView) icons.getChildAt(0).findViewById(R.id.iv_exitchannel_icon)).getDrawable() != null);
        assertEquals("cctv5", channels.get(0).getId());
        assertTrue(icons.getChildCount() > 1);
        // Each row after the first belongs to a channel without an exit icon, so it has no
        // drawable; the channel id serves as the failure message.
        for (int i = 1; i < icons.getChildCount(); i++) {
            assertNull(channels.get(i).getId(), ((ImageView) icons.getChildAt(i).findViewById(R.id.iv_exitchannel_icon)).getDrawable());
        }
    }
}
