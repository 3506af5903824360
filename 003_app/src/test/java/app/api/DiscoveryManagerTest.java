/*
 * Runs DiscoveryManager against the stub server from StubTestBase. The first test uses the shared
 * instance after the live screen starts, the second a fresh instance whose init loads the first
 * video page and the banners, and the third a fresh instance whose page and category loads fail.
 * Pages arrive asynchronously, so each test polls with await before reading the lists. pageMap
 * holds the page number last asked for per list type, and the tests both read and set it directly.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The album and song channels, the album pages from the stub, paging near the end, banners, HK categories. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryManagerTest extends StubTestBase {

    @Test
    public void appStartAddsTheAlbumAndSongChannelsAndLoadsTheFirstPages() throws Exception {
        startLiveScreen();
        DiscoveryManager discovery = DiscoveryManager.getInstance();
        // The four loads finish in any order, so the test waits until the video and photo flags,
        // the banners and the stored HK category text are all present.
        await(() -> discovery.isVideoLoaded() && discovery.isPhotoLoaded() && discovery.getBanners() != null
                && !new PreferenceStore(context, "PHOTO_INFO").getString("hk_category_data").isEmpty());
        List<String> ids = new ArrayList<>();
        for (Channel channel : discovery.getChannels()) {
            // Each channel is reduced to its id, number and tag code, so the whole list can be
            // compared as one string.
            ids.add(channel.getId() + " " + channel.getNum() + " " + channel.getTagCode());
        }
        assertEquals("[album- 9990 xiangche, dgt-find- 9991 dgt]", ids.toString());
        assertEquals(50, discovery.getVideoList().size());
        assertEquals("video-01", discovery.getVideoList().get(0).getKey());
        assertEquals(5, discovery.getPhotoTotalCount());
        assertEquals(3, discovery.getBanners().size());
        assertTrue(new PreferenceStore(context, "PHOTO_INFO").getString("hk_category_data").contains("港澳新闻"));
    }

    @Test
    public void videosPageNearTheEndAndStopAtBothEndsWhileBannersWrap() throws Exception {
        DiscoveryManager discovery = new DiscoveryManager();
        discovery.init(context);
        await(() -> discovery.getVideoList().size() == 50 && discovery.getBanners() != null);
        // nextVideo(null) returns the first album, and previousVideo finds nothing before it.
        AlbumEntity album = discovery.nextVideo(null);
        assertNull(discovery.previousVideo(album));
        // 39 more steps reach index 39, and no further page has been loaded yet.
        for (int i = 1; i < 40; i++) {
            album = discovery.nextVideo(album);
        }
        assertEquals(50, discovery.getVideoList().size());
        // Moving to the 41st album starts the load of the next page, which appends 10 albums, 60
        // in all.
        album = discovery.nextVideo(album);
        assertEquals("video-41", album.getKey());
        await(() -> discovery.getVideoList().size() == 60);
        assertEquals("video-51", discovery.getVideoList().get(50).getKey());
        assertEquals(10, discovery.getVideoPage().size());
        // Steps on to the last album, at index 59.
        while (discovery.getVideoList().indexOf(album) < 59) {
            album = discovery.nextVideo(album);
        }
        // At the last album nextVideo returns null, and pageMap still records page 2, so no third
        // page was asked for.
        assertNull(discovery.nextVideo(album));
        assertEquals(Integer.valueOf(2), discovery.pageMap.get("listTypeVideo"));
        // Banners wrap around: the one after the third of three is the first.
        assertEquals(discovery.getBanners().get(0), discovery.nextBanner(discovery.getBanners().get(2)));
    }

    @Test
    public void aFailedPageIsOfferedAgainAndAFailedCategoryFetchClearsTheCache() throws Exception {
        // the album server fails with an HTML page, which does not read as JSON
        stub.route("/api/pan/v3/ufile/list", request -> new StubServer.Reply(500, "text/html", "<html><body>502 Bad Gateway</body></html>".getBytes()));
        // The HK category endpoint points at a local port where nothing answers, so that fetch
        // fails too.
        context.getSharedPreferences("api.prefs", 0).edit().putString("hkcategory", "http://127.0.0.1:1").commit();
        DiscoveryManager discovery = new DiscoveryManager();
        discovery.spStore = new PreferenceStore(context, "PHOTO_INFO");
        discovery.spStore.putString("hk_category_data", "old");
        // pageMap is set to 3 as though page 3 were being loaded; when that load fails, the entry
        // drops back to 2 so the page can be asked for again.
        discovery.pageMap.put("listTypeVideo", 3);
        boolean[] failed = {false};
        discovery.loadList("listTypeVideo", 3, "", new ListLoadListener() {
            @Override
            public void onFailed() {
                failed[0] = true;
            }

            @Override
            public void onLoaded(List<AlbumEntity> page, int pageNumber, String type) {
            }
        });
        discovery.loadHkCategory();
        // Both failures are awaited together: the page counter rolled back and the cached category
        // text emptied.
        await(() -> discovery.pageMap.get("listTypeVideo") == 2 && discovery.spStore.getString("hk_category_data").isEmpty());
        assertTrue(failed[0]);
    }
}
