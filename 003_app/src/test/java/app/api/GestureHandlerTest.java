/*
 * Checks that GestureHandler turns taps and a long press into listener calls for the items near
 * the touch point. ItemView supplies two rectangles, a touch padding of 10 on each axis and itself
 * as the listener, and each callback appends one line to calls. Touch events go straight into
 * onTouchEvent and the main looper's clock is advanced by hand, so the handler's delayed checks
 * fire without real waiting. The final list therefore records the order in which the handler
 * reported each gesture.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureHandlerTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void tapsAndLongPressHitItemsAroundTheTouchPoint() {
        ItemView view = new ItemView(RuntimeEnvironment.getApplication());
        view.items.add(item("near", 105, 0, 200, 100));
        view.items.add(item("far", 0, 0, 50, 30));
        GestureHandler handler = GestureHandler.create(view);

        // Padding 10 around (100,50) gives the box (90,40,110,60): only "near" overlaps it.
        tap(handler, 100, 50);
        // A tap at (300,300) overlaps neither item, so the listener gets onBlankClick.
        tap(handler, 300, 300);
        long down = SystemClock.uptimeMillis();
        // A down with no up, followed by two seconds of looper time, is held long enough to count
        // as a long press.
        handler.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(List.of("click [near]", "blank", "longClick [near]"), calls);
    }

    private void tap(GestureHandler handler, float x, float y) {
        long down = SystemClock.uptimeMillis();
        handler.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        handler.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second of idle time runs whatever the handler posted for this tap before the next
        // gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static HitItem item(String name, float l, float t, float r, float b) {
        // An anonymous HitItem whose toString returns its name, so the recorded calls list items
        // by name.
        return new HitItem() {
            public float getLeft() { return l; }
            public float getTop() { return t; }
            public float getRight() { return r; }
            public float getBottom() { return b; }
            @Override
            public String toString() { return name; }
        };
    }

    private String names(HitResult result) {
        List<Object> names = new ArrayList<>();
        // forEach's callback must return a value; 0 is returned for each item, and the names are
        // collected in visiting order.
        result.forEach(item -> {
            names.add(item);
            return 0;
        });
        return names.toString();
    }

    private class ItemView extends View implements GestureProvider, GestureProvider.Listener {
        /**
         * The same HitResultList both holds the test's items and is handed to the handler through
         * getItems.
         */
        final HitResult items = new HitResultList();

        ItemView(Context context) {
            super(context);
        }

        public Listener getListener() { return this; }
        public float getTouchPaddingX() { return 10; }
        public float getTouchPaddingY() { return 10; }
        public HitResult getItems() { return items; }

        public boolean onItemClick(HitResult result) {
            calls.add("click " + names(result));
            // Each listener method returns true to report the gesture as handled.
            return true;
        }

        public boolean onItemLongClick(HitResult result) {
            calls.add("longClick " + names(result));
            return true;
        }

        public boolean onBlankClick(GestureProvider provider) {
            calls.add("blank");
            return true;
        }
    }
}
