package com.ralredor.newlive.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {

    @Test
    public void opensFullScreenWithTheAppsResources() {
        LiveVideoActivity activity = Robolectric.buildActivity(LiveVideoActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("电视直播", activity.getString(com.feiliu.pfnciydm.R.string.app_name));
        assertEquals(null, activity.getActionBar());
    }
}
