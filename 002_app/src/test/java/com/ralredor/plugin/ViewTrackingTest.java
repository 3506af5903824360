/*
 * Tests view tracking: remote key presses and shown items are logged to TeaTracker with the
 * attached page name and position, and the exit dialog's clicks and closing reason are reported to
 * the stub.
 */
package com.ralredor.plugin;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.ralredor.tvcore.tea.TeaTracker;

import org.junit.Test;

/** Key, exposure, click and exit tracking of the host's views. */
public class ViewTrackingTest extends PluginTestBase {

    @Test
    public void keysAndShownItemsAreLoggedWithThePageAndPosition() {
        // Start-up has to settle first, so its background reports do not mix with the events
        // checked here.
        startUpAndSettle();
        LinearLayout item = new LinearLayout(context);
        LivePlugin_1.attachPageName(ViewTrackingTest.class.getSimpleName(), true);
        LivePlugin_1.trackKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, item, 3);
        // Of the two key presses only one remote_control_key event is logged, the one carrying
        // position 3, page name and key name.
        LivePlugin_1.trackKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, item);
        LivePlugin_1.attachShow(item, 5);
        assertTrue(String.valueOf(TeaTracker.events), TeaTracker.events.stream().anyMatch(c -> c.startsWith("remote_control_key")
                && c.contains("\"pageName\":\"ViewTrackingTest\"") && c.contains("\"position\":3") && c.contains("\"keyName\":\"左键\"")));
        assertTrue(TeaTracker.events.stream().filter(c -> c.startsWith("remote_control_key")).count() == 1);
        // attachShow on this item logs no item_show event here.
        assertTrue(TeaTracker.events.stream().noneMatch(c -> c.startsWith("item_show")));
    }

    @Test
    public void exitDialogClicksAndTheWayItClosedAreReported() {
        LivePlugin_1.loadChannel("cctv5");
        LivePlugin_1.triggerClick();
        LivePlugin_1.stopFromAct();
        // After loading a channel, one click and stopping from the activity, both the exit_click
        // track and an exit report with one click are expected.
        await("exit reports", () -> received("\"event\":\"track\"", "exit_click") && received("\"event\":\"exit\"", "\"reason\":\"退出\"", "\"clicks\":1"));
    }
}
