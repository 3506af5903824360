/*
 * Checks small helpers under Robolectric: reading a channel name from the zip comment of the file
 * named by the application's sourceDir, trimming a file cache by count and by size with MD5
 * checks, passing a fragment's resume on to listeners, and choosing the show or hide animation of
 * a BaseFragmentView. Files go into a TemporaryFolder, so each test writes into a fresh directory
 * that JUnit deletes afterwards.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The helpers: the APK's channel, the file cache, resume relay, show/hide animations. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theApkSourceIsTheCommentOfTheAppsPackageOrTheDefault() throws Exception {
        File apk = folder.newFile("app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            // The archive's comment is the value that getApkSource reads back.
            zip.setComment("channel_tv01");
        }
        // Pointing the application's sourceDir at the test file makes the helper open it as the
        // app's package.
        context.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("channel_tv01", ApkSourceUtils.getApkSource(context));
        // An empty file is not a readable zip, so the default "none" is returned; with a null
        // context getApkSource gives null.
        context.getApplicationInfo().sourceDir = folder.newFile("broken.apk").getPath();
        assertEquals("none", ApkSourceUtils.getApkSourceOrDefault(context, "none"));
        assertNull(ApkSourceUtils.getApkSource(null));
    }

    @Test
    public void theCacheDropsTheOldestFilesToItsLimitsAndVerifiesByMd5() throws Exception {
        FileManagerConfig config = new FileManagerConfig();
        config.dir = folder.newFolder("cache");
        config.suffix = ".dat";
        // Limits: at most 3 files and 100 bytes of .dat files.
        config.maxSize = 100;
        config.maxCount = 3;
        FileCacheManager cache = new FileCacheManager();
        cache.setConfig(config);
        for (int i = 0; i < 5; i++) {
            // Five 30-byte files f0 to f4, with modification times 1,000,000 ms apart so f0 is the
            // oldest; 5 files and 150 bytes exceed both limits.
            File file = cache.getFile(new FileItem("f" + i, ""));
            Files.write(file.toPath(), new byte[30]);
            file.setLastModified(1_000_000L * (i + 1));
        }
        // A file of another suffix counts toward neither limit.
        Files.write(new File(config.dir, "other.bin").toPath(), new byte[200]);
        // Removing the two oldest leaves 3 files and 90 bytes, within both limits, and the .bin
        // file is untouched.
        cache.trimCache();
        String[] left = config.dir.list();
        Arrays.sort(left);
        assertEquals(Arrays.asList("f2.dat", "f3.dat", "f4.dat", "other.bin"), Arrays.asList(left));
        String md5 = FileMd5.getMd5(new File(config.dir, "f4.dat"));
        // The stored MD5 matches regardless of case; an empty hash does not match, and neither
        // does the check of f0, whose file was removed.
        assertTrue(cache.verify(new FileItem("f4", md5.toUpperCase())));
        assertFalse(cache.verify(new FileItem("f4", "")));
        assertFalse(cache.verify(new FileItem("f0", md5)));
    }

    @Test
    public void theFragmentTellsItsResumeListeners() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        LifecycleFragment fragment = new LifecycleFragment();
        int[] resumed = {0};
        ResumeListener listener = () -> resumed[0]++;
        fragment.addResumeListener(listener);
        // Attached to an activity that is created but not started, the listener has not been
        // called yet; start and then resume call it once.
        controller.get().getFragmentManager().beginTransaction().add(fragment, "lifecycle").commitNow();
        assertEquals(0, resumed[0]);
        controller.start().resume();
        assertEquals(1, resumed[0]);
    }

    @Test
    public void showUsesTheShowAnimationAndHideTheHideAnimation() {
        View view = new View(context);
        new FrameLayout(context).addView(view);
        BaseFragmentView fragmentView = new BaseFragmentView(null, null) {
            @Override
            public int getShowAnimId() {
                return android.R.anim.slide_in_left;
            }

            @Override
            public int getHideAnimId() {
                return android.R.anim.fade_out;
            }
        };
        fragmentView.rootView = view;
        // slide_in_left is a set animation, so showing leaves an AnimationSet on the view.
        fragmentView.setVisibleState(true);
        assertTrue(view.getAnimation() instanceof AnimationSet);
        // fade_out is a single alpha animation, so hiding leaves an AlphaAnimation.
        fragmentView.show(false);
        assertTrue(view.getAnimation() instanceof AlphaAnimation);
    }
}
