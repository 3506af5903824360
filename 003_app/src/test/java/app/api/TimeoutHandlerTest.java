package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J19: the menu timeout: 10 s or 20 s, one pending at a time; a key restarts a pending one at 20 s. */
@RunWith(RobolectricTestRunner.class)
public class TimeoutHandlerTest {

    @Test
    public void theTimeoutFiresOnceAfterItsDelayAndKeysRestartOnlyAPendingOne() {
        TimeoutHandler timeout = new TimeoutHandler();
        int[] fired = {0};
        timeout.setCallback(() -> fired[0]++);
        PlaybackState.setWaiting(true);
        timeout.restartLong();
        assertFalse(timeout.hasMessages(1));

        timeout.postShortDelay();
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        timeout.restartLong();
        timeout.postShortDelay();
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertEquals(0, fired[0]);
        assertTrue(PlaybackState.isWaiting());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, fired[0]);
        assertFalse(PlaybackState.isWaiting());

        timeout.postDelayed(5000);
        timeout.postDelayed(3000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, fired[0]);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(2, fired[0]);
    }
}
