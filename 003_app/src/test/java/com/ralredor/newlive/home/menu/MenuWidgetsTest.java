/*
 * Tests the live menu's widgets one by one, each inside a bare Activity created anew for every
 * test. Time is moved on through the paused main looper's clock, with no real sleeping. The
 * key-forwarding layout is checked for when it hands keys on and whether Back restarts the shared
 * timeout. The tab's underline is checked against focus, the timer against the string it is given,
 * and the row against the order in which it draws its children.
 */
package com.ralredor.newlive.home.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.feiliu.pfnciydm.R;
import com.ralredor.newlive.home.ScaleFocusLinearlayout;
import com.ralredor.newlive.home.menu.product.TimerView;
import com.ralredor.newlive.home.menu.widget.BottomSelectView;
import com.ralredor.newlive.home.menu.widget.MenuLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.TimeoutHandler;

/** The menu's widgets: the key-forwarding layout with its timeout, the tab, the timer and the focus row. */
@RunWith(RobolectricTestRunner.class)
public class MenuWidgetsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Moves the main looper's clock on by ms and runs whatever falls due in that time, at once.
     */
    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theShownMenuHandsOnEveryKeyAndBackDoesNotPutOffItsTimeout() {
        MenuLinearLayout menu = new MenuLinearLayout(activity);
        List<Integer> keys = new ArrayList<>();
        menu.setIOperateListener(new MenuLinearLayout.OperateListener() {
            @Override
            public void onTouch(MotionEvent event) {
            }

            @Override
            public void onKey(KeyEvent event) {
                keys.add(event.getKeyCode());
            }
        });
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        // Before the layout is in a window, it reports the key as not handled and hands nothing
        // on.
        assertFalse(menu.dispatchKeyEvent(down));
        assertTrue(keys.isEmpty());
        activity.setContentView(menu);
        TimeoutHandler timeout = TimeoutHandler.getInstance();
        // The handler is a shared singleton: a null callback means nothing runs when it fires, and
        // any messages left over from earlier use are cancelled first.
        timeout.setCallback(null);
        timeout.cancelMessages();
        timeout.postShortDelay();
        pass(8_000);
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pass(3_000);
        // With 8 s gone before Back and 3 s after, message 1 is no longer pending, so Back did not
        // post the timeout again.
        assertFalse(timeout.hasMessages(1));
        menu.dispatchKeyEvent(down);
        // Leaves no timeout pending for the tests that follow.
        timeout.cancelMessages();
        // Once attached, the layout handed both keys, Back included, to the listener in the order
        // they came.
        assertEquals(List.of(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN), keys);
    }

    @Test
    public void theTabUnderlinesWithFocusTheTimerShowsTwoFieldsAndTheFocusedChildIsDrawnLast() {
        BottomSelectView tab = new BottomSelectView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.title, "频道").build());
        assertEquals("频道", tab.titleView.getText().toString());
        // Calls the focus listener directly rather than moving real focus; the underline's
        // background resource changes between the focus and normal drawables.
        tab.getOnFocusChangeListener().onFocusChange(tab, true);
        assertEquals(R.drawable.contactus_error_focus, shadowOf(tab.lineView.getBackground()).getCreatedFromResId());
        tab.getOnFocusChangeListener().onFocusChange(tab, false);
        assertEquals(R.drawable.contactus_error_normal, shadowOf(tab.lineView.getBackground()).getCreatedFromResId());

        TimerView timer = new TimerView(activity);
        timer.setData("01:23:45");
        timer.setData("12:30");
        // From 01:23:45 the two views hold the last two fields, 23 and 45; the later 12:30 left
        // them as they were.
        assertEquals("23", timer.hourView.getText().toString());
        assertEquals("45", timer.minuteView.getText().toString());
        // Eight radii, an x and a y for each of the four corners, mean the corners were set one by
        // one.
        assertEquals(8, ((GradientDrawable) timer.hourView.getBackground()).getCornerRadii().length);

        ScaleFocusLinearlayout row = new ScaleFocusLinearlayout(activity, null);
        View[] children = {new View(activity), new View(activity), new View(activity)};
        for (View child : children) {
            row.addView(child);
        }
        row.bringChildToFront(children[0]);
        // The child brought to the front keeps its place in the list; it is the drawing order that
        // puts it last. With three children, drawing step 2 is child 0, step 0 is child 1 and step
        // 1 is child 2.
        assertSame(children[0], row.getChildAt(0));
        assertEquals(0, row.getChildDrawingOrder(3, 2));
        assertEquals(1, row.getChildDrawingOrder(3, 0));
        assertEquals(2, row.getChildDrawingOrder(3, 1));
    }
}
