/*
 * Tests the plug-in loader: a load that cannot place any module and reports -1 through its
 * callback, and a fetch from a local stub server that installs newer modules. Both tests set
 * static fields of PluginManager2, so tearDown clears pluginNames and delegate to keep each test
 * independent of the others.
 */
package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stub.server.StubServer;

/**
 * Robolectric supplies an application context whose files directory is a real folder on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginManager2Test {

    @After
    public void tearDown() {
        PluginManager2.pluginNames = null;
        PluginManager2.delegate = null;
    }

    @Test
    public void withNoModuleFileAndNoCopyTheLoadReportsMinusOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A plain file where the modules folder belongs: no module can be installed or extracted.
        File modules = new File(context.getFilesDir(), "modules");
        modules.getParentFile().mkdirs();
        Files.write(modules.toPath(), new byte[0]);
        // The callback writes into a one-element array because a lambda can only capture
        // effectively final locals.
        int[] code = {0};
        PluginManager2.loadPlugin(context, "com.ralredor.plugin.LivePlugin_1", "", c -> code[0] = c, "", "");
        assertEquals(-1, code[0]);
    }

    @Test
    public void fetchPluginsInstallsEachNewerModuleFromTheUpdateServer() throws Exception {
        StubServer stub = StubServer.create(StubServer.defaultDataDir()).startOnShortPort(8800);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Only these two names are queried, in this order, which is why the results hold two
            // entries with plugin first.
            PluginManager2.pluginNames = Arrays.asList("plugin", "epg");
            List<UpgradeResult>[] results = new List[1];
            // The template takes the module name and its current version through the two %s slots.
            PluginManager2.fetchPlugins(context, stub.url() + "/api/v1/plugin?module=%s&verCode=%s", new HashMap<>(),
                    list -> results[0] = list);
            // The results are read straight after the call, so the callback must have run before
            // fetchPlugins returns.
            assertEquals(2, results[0].size());
            UpgradeResult plugin = results[0].get(0);
            assertTrue(plugin.updated);
            assertEquals(1, plugin.oldVersion);
            assertEquals(2, plugin.newVersion);
            assertEquals(2, PluginManager.getInstance().getCurrentVersion(context, "plugin"));
            // The installed module file must equal, byte for byte, the jar built under
            // ../002_app/target.
            assertArrayEquals(Files.readAllBytes(new File("../002_app/target/plugin-1.0.jar").toPath()),
                    Files.readAllBytes(PluginManager.getModuleFile(context, "plugin").toPath()));
            assertFalse("epg is current", results[0].get(1).updated);
        } finally {
            stub.stop();
        }
    }
}
