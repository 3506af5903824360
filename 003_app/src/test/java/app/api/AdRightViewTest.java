/*
 * Robolectric test that sets up a real Activity, points AppContext at it and checks AdRightView
 * end to end: binding a material adds the view to the given parent at the right edge with a scaled
 * width of 650 and with focus, and a back key release removes it.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.ralredor.tvcore.ad.model.AdRightMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The right couplet ad. */
@RunWith(RobolectricTestRunner.class)
public class AdRightViewTest {

    @Test
    public void theAdShowsAtTheRightEdgeTakesTheFocusAndBackRemovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity.getApplicationContext();
        RelativeLayout parent = new RelativeLayout(activity);
        activity.setContentView(parent);
        AdRightView ad = new AdRightView(activity, com.feiliu.app.R.layout.view_ad_right, parent);
        AdRightMaterial material = new AdRightMaterial();
        // The URL points at port 1 of the local machine, so no remote server is reached.
        material.setBgPicUrl("http://127.0.0.1:1/ad.png");
        assertTrue(ad.bindData(material));
        // Runs pending main-looper tasks so any work posted to the main thread during binding
        // finishes before the checks.
        ShadowLooper.idleMainLooper();
        assertSame(parent, ad.rootView.getParent());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.rootView.getLayoutParams();
        // The expected width goes through the same DisplayUtils scaling, so the check holds for
        // whatever screen size Robolectric reports.
        assertEquals(DisplayUtils.getInstance().scale(650), params.width);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertTrue(ad.rootView.hasFocus());
        // Only an ACTION_UP event is sent, so the removal must happen on key release.
        ad.rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(ad.rootView.getParent());
    }
}
