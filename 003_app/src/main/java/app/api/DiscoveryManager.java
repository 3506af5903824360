/*
 * Holds the shared discovery state in one eagerly built singleton: the built-in album and dgt
 * channels, paged video and photo album lists, and banners. init stores the context and preference
 * store, builds the channel list, then starts the banner, first video page and first photo page
 * requests. Their FucRequest callbacks replace the page lists, append to the full lists, set the
 * loaded and newest flags, and notify listLoadListener. nextVideo and previousVideo walk videoList
 * by key, report each choice to selectionListener, and nextVideo can trigger the next page load.
 * Static getter and setter pairs reach the instance fields through a manager reference.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.discovery.entity.AlbumResponseEntity;
import com.ralredor.tvcore.discovery.entity.BannerEntity;
import com.ralredor.tvcore.discovery.entity.BannerResponseEntity;
import com.ralredor.tvcore.entity.HkCategoryEntity;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DiscoveryManager {
    /**
     * These list-type keys go into the album list request. loadList sends only VIDEO to the video
     * loader; any other string goes to the photo loader. VIDEO is also the key used in pageMap.
     */
    private static final String VIDEO = "listTypeVideo";
    private static final String PHOTO = "listTypePhoto";
    /**
     * Selection state is static and shared by every caller. isGoodChannelSelected, isPhotoMode,
     * getCurrentAlbumIndex and isLastAlbum read it.
     */
    public static ChannelGroupOuterClass.Channel currentChannel;
    public static AlbumEntity currentAlbum;
    /**
     * Display titles keyed by the built-in channel ids ("album-" and "dgt-find-"), filled when
     * those channels are added.
     */
    public static Map<String, String> channelTitles = new HashMap<>();
    /**
     * The singleton is built eagerly, but init must still run before the list and channel methods
     * are used.
     */
    public static final DiscoveryManager instance = new DiscoveryManager();
    /**
     * Stays null until initChannels runs; that null check makes the built-in channels get added
     * only once.
     */
    public List<ChannelGroupOuterClass.Channel> channels;
    public List<ChannelGroupOuterClass.Channel> extraChannels;
    /**
     * Holds only the items from the latest successful video response, while videoList gathers all
     * pages and is restarted when page 1 arrives.
     */
    public List<AlbumEntity> videoPage;
    public List<AlbumEntity> videoList;
    public List<AlbumEntity> photoPage;
    public List<AlbumEntity> photoList;
    public List<BannerEntity> banners;
    public ListLoadListener listLoadListener;
    /**
     * Optional; while it is null, the navigation methods select items without sending
     * notifications.
     */
    public SelectionListener selectionListener;
    public PreferenceStore spStore;
    public Context context;
    public ChannelGroupOuterClass.Channel albumChannel;
    /**
     * Set from the photo response's totalCount on every successful photo load.
     */
    public int photoTotalCount;
    public ChannelGroupOuterClass.Channel dgtChannel;
    /**
     * Upload time of the first item, written only when page 1's first item is flagged newest;
     * getPreferredType compares the two.
     */
    public long videoUploadTime;
    public long photoUploadTime;
    /**
     * Nothing in this class sets it true; isNeedRefresh forces it false while refresh is disabled
     * in PlayerSettings.
     */
    public boolean needRefresh = false;
    /**
     * isFromMenu compares this with "album_from_menu"; the default value makes that test false.
     */
    public String albumFrom = "album_from_channel";
    public int position = 0;
    public boolean albumChannelAdded = false;
    public boolean dgtEnabled = false;
    public boolean videoLoaded = false;
    public boolean photoLoaded = false;
    public boolean videoNewest = false;
    public boolean photoNewest = false;
    /**
     * The last requested or loaded page per list type. Only the VIDEO key is written here: by a
     * successful video load, by the rollback after a failed one, and by loadMoreIfNeeded before it
     * sends a request.
     */
    public Map<String, Integer> pageMap = new HashMap<>();

    public static boolean isGoodChannelSelected() {
        ChannelGroupOuterClass.Channel channel = currentChannel;
        return channel != null && isGoodChannel(channel);
    }

    public static AlbumEntity getCurrentAlbum() {
        return currentAlbum;
    }

    public static DiscoveryManager getInstance() {
        return instance;
    }

    /**
     * This and the static pairs below read or write one field of the given manager; each setter
     * returns the value it stored.
     */
    public static List videoPageOf(DiscoveryManager manager) {
        return manager.videoPage;
    }

    public static List setVideoPage(DiscoveryManager manager, List list) {
        manager.videoPage = list;
        return list;
    }

    public static List videoListOf(DiscoveryManager manager) {
        return manager.videoList;
    }

    /**
     * The album channel built in this class has the id "album-" exactly, so it matches this prefix
     * test.
     */
    public static boolean isAlbumChannel(ChannelGroupOuterClass.Channel channel) {
        if (channel == null) {
            return false;
        }
        return channel.getId().startsWith("album-");
    }

    public static boolean setPhotoLoaded(DiscoveryManager manager, boolean loaded) {
        manager.photoLoaded = loaded;
        return loaded;
    }

    public static List setVideoList(DiscoveryManager manager, List list) {
        manager.videoList = list;
        return list;
    }

    public static boolean isGoodChannel(ChannelGroupOuterClass.Channel channel) {
        if (channel == null) {
            return false;
        }
        return channel.getId().startsWith("good-");
    }

    public static boolean photoNewestOf(DiscoveryManager manager) {
        return manager.photoNewest;
    }

    public static boolean setPhotoNewest(DiscoveryManager manager, boolean newest) {
        manager.photoNewest = newest;
        return newest;
    }

    /**
     * The built-in dgt channel's id "dgt-find-" satisfies this "dgt-" prefix test.
     */
    public static boolean isDgtChannel(ChannelGroupOuterClass.Channel channel) {
        if (channel == null) {
            return false;
        }
        return channel.getId().startsWith("dgt-");
    }

    public static long setPhotoUploadTime(DiscoveryManager manager, long time) {
        manager.photoUploadTime = time;
        return time;
    }

    public static List setBanners(DiscoveryManager manager, List list) {
        manager.banners = list;
        return list;
    }

    public static PreferenceStore spStoreOf(DiscoveryManager manager) {
        return manager.spStore;
    }

    public static boolean setVideoLoaded(DiscoveryManager manager, boolean loaded) {
        manager.videoLoaded = loaded;
        return loaded;
    }

    public static boolean videoNewestOf(DiscoveryManager manager) {
        return manager.videoNewest;
    }

    public static boolean setVideoNewest(DiscoveryManager manager, boolean newest) {
        manager.videoNewest = newest;
        return newest;
    }

    public static long setVideoUploadTime(DiscoveryManager manager, long time) {
        manager.videoUploadTime = time;
        return time;
    }

    public static Map pageMapOf(DiscoveryManager manager) {
        return manager.pageMap;
    }

    public static Map setPageMap(DiscoveryManager manager, Map map) {
        manager.pageMap = map;
        return map;
    }

    public static ListLoadListener listLoadListenerOf(DiscoveryManager manager) {
        return manager.listLoadListener;
    }

    public static int setPhotoTotalCount(DiscoveryManager manager, int count) {
        manager.photoTotalCount = count;
        return count;
    }

    public static List photoPageOf(DiscoveryManager manager) {
        return manager.photoPage;
    }

    public static List setPhotoPage(DiscoveryManager manager, List list) {
        manager.photoPage = list;
        return list;
    }

    public static void setCurrentAlbum(AlbumEntity albumEntity) {
        currentAlbum = albumEntity;
    }

    public static List photoListOf(DiscoveryManager manager) {
        return manager.photoList;
    }

    public static void setCurrentChannel(ChannelGroupOuterClass.Channel channel) {
        currentChannel = channel;
    }

    public static List setPhotoList(DiscoveryManager manager, List list) {
        manager.photoList = list;
        return list;
    }

    /**
     * Until addAlbumChannel has stored a channel, each call builds and returns an unstored default
     * with the same id, number 9990 and tag code, so callers never get null.
     */
    public ChannelGroupOuterClass.Channel getAlbumChannel() {
        return albumChannel == null ? ChannelGroupOuterClass.Channel.newBuilder().setName("家庭相册").setId("album-").setNum(9990).setTagCode("xiangche").setChannelFunc(ChannelUtils.FUNCTION_DISCOVERY).build() : albumChannel;
    }

    public List<AlbumEntity> getVideoPage() {
        return this.videoPage;
    }

    public List<AlbumEntity> getVideoList() {
        return this.videoList;
    }

    public List<BannerEntity> getBanners() {
        return this.banners;
    }

    /**
     * initChannels runs first so the list exists. While connected, channels whose id is in
     * FavoriteManager's "tvlive_favorite" set are left out; offline, every channel is kept. The
     * result is a new list, so changing it leaves channels as it was.
     */
    public List<ChannelGroupOuterClass.Channel> getChannels() {
        initChannels();
        ArrayList<ChannelGroupOuterClass.Channel> arrayList = new ArrayList<>();
        for (ChannelGroupOuterClass.Channel channel : this.channels) {
            if (NetworkUtils.isConnected(this.context)) {
                if (!FavoriteManager.getInstance(this.context).contains(channel.getId(), "tvlive_favorite")) {
                    arrayList.add(channel);
                }
            } else {
                arrayList.add(channel);
            }
        }
        return arrayList;
    }

    public String getAlbumFrom() {
        return this.albumFrom;
    }

    public boolean isNeedRefresh() {
        if (!PlayerSettings.getInstance().isRefreshEnabled()) {
            this.needRefresh = false;
        }
        return this.needRefresh;
    }

    public List<AlbumEntity> getPhotoPage() {
        return this.photoPage;
    }

    public List<AlbumEntity> getPhotoList() {
        return this.photoList;
    }

    /**
     * Linear search by key that returns -1 for a null album, an empty key, or no match; videoList
     * must already exist, as init creates it.
     */
    public int indexOfVideo(AlbumEntity albumEntity) {
        for (int i = 0; i < this.videoList.size(); i++) {
            AlbumEntity video = this.videoList.get(i);
            if (albumEntity != null && !TextUtils.isEmpty(albumEntity.getKey()) && video.getKey().equals(albumEntity.getKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null input selects and returns the first video. Being at index 0 returns null rather than
     * wrapping. An album not in the list leaves current at -1, so the result falls back to index 0.
     */
    public AlbumEntity previousVideo(AlbumEntity albumEntity) {
        List<AlbumEntity> list = this.videoList;
        if (list == null || list.isEmpty()) {
            return null;
        }
        int index = 0;
        if (albumEntity == null) {
            AlbumEntity first = this.videoList.get(0);
            if (this.selectionListener != null) {
                this.selectionListener.onAlbumSelected(first, 0);
            }
            return first;
        }
        int current = 0;
        while (true) {
            if (current >= this.videoList.size()) {
                current = -1;
                break;
            }
            AlbumEntity video = this.videoList.get(current);
            if (albumEntity != null && !TextUtils.isEmpty(albumEntity.getKey()) && video.getKey().equals(albumEntity.getKey())) {
                break;
            }
            current++;
        }
        if (current == 0) {
            return null;
        }
        // Example: a match at index 3 selects index 2. With no match, current is -1 and previous
        // is -2, so index keeps its starting 0.
        int previous = current - 1;
        if (previous >= 0) {
            index = previous % this.videoList.size();
        }
        AlbumEntity selected = this.videoList.get(index);
        if (this.selectionListener != null) {
            this.selectionListener.onAlbumSelected(selected, index);
        }
        return selected;
    }

    /**
     * Order of precedence: when both lists' first items are newest, the later upload time wins and
     * a tie gives 2. Next comes whichever list alone is newest, then whichever has loaded, with
     * photo checked first. Otherwise it returns 1. Example: video 500 and photo 500, both newest,
     * gives 2.
     */
    public int getPreferredType() {
        if (this.photoNewest && this.videoNewest) {
            return this.videoUploadTime > this.photoUploadTime ? 1 : 2;
        }
        if (this.photoNewest) {
            return 2;
        }
        if (this.videoNewest) {
            return 1;
        }
        if (this.photoLoaded) {
            return 2;
        }
        if (this.videoLoaded) {
            return 1;
        }
        return 1;
    }

    /**
     * A null album selects the first video, and the last video returns null without notifying
     * anyone. An album that isn't found leaves index at -1, so next is 0 and the first video is
     * chosen. After selectionListener is notified, loadMoreIfNeeded may request the following
     * page.
     */
    public AlbumEntity nextVideo(AlbumEntity albumEntity) {
        List<AlbumEntity> list = this.videoList;
        if (list == null || list.isEmpty()) {
            return null;
        }
        int nextIndex = 0;
        if (albumEntity == null) {
            AlbumEntity first = this.videoList.get(0);
            if (this.selectionListener != null) {
                this.selectionListener.onAlbumSelected(first, 0);
            }
            return first;
        }
        int index = -1;
        for (int i = 0; i < this.videoList.size(); i++) {
            AlbumEntity video = this.videoList.get(i);
            if (albumEntity != null && !TextUtils.isEmpty(albumEntity.getKey()) && video.getKey().equals(albumEntity.getKey())) {
                index = i;
                break;
            }
        }
        if (index == this.videoList.size() - 1) {
            return null;
        }
        int next = index + 1;
        if (next >= 0) {
            nextIndex = next % this.videoList.size();
        }
        AlbumEntity selected = this.videoList.get(nextIndex);
        if (this.selectionListener != null) {
            this.selectionListener.onAlbumSelected(selected, nextIndex);
        }
        loadMoreIfNeeded(nextIndex, selected);
        return selected;
    }

    /**
     * Finds the current banner with equals through indexOf and wraps at the end. Example: with 3
     * banners, current index 2 gives 3 % 3 = 0. An unknown banner gives -1 + 1 = 0. A null banner
     * returns the first one without notifying the listener.
     */
    public BannerEntity nextBanner(BannerEntity bannerEntity) {
        List<BannerEntity> list = getBanners();
        if (list == null || list.isEmpty()) {
            return null;
        }
        int index = 0;
        if (bannerEntity == null) {
            return list.get(0);
        }
        int next = list.indexOf(bannerEntity) + 1;
        if (next >= 0) {
            index = next % list.size();
        }
        BannerEntity selected = list.get(index);
        if (this.selectionListener != null) {
            this.selectionListener.onBannerSelected(selected, index);
        }
        return selected;
    }

    public int getPosition() {
        return this.position;
    }

    public int getPhotoTotalCount() {
        return this.photoTotalCount;
    }

    /**
     * Works like indexOfVideo but keys on the static currentAlbum and skips videos with empty
     * keys; it returns -1 when nothing is current or nothing matches.
     */
    public int getCurrentAlbumIndex() {
        AlbumEntity albumEntity = currentAlbum;
        if (albumEntity == null) {
            return -1;
        }
        for (int i = 0; i < this.videoList.size(); i++) {
            AlbumEntity video = this.videoList.get(i);
            if (currentAlbum != null && !TextUtils.isEmpty(video.getKey()) && currentAlbum.getKey().equals(video.getKey())) {
                return i;
            }
        }
        return -1;
    }

    public ChannelGroupOuterClass.Channel getDgtChannel() {
        return this.dgtChannel;
    }

    public List<ChannelGroupOuterClass.Channel> getExtraChannels() {
        return this.extraChannels;
    }

    public boolean isLoaded() {
        return this.photoLoaded || this.videoLoaded;
    }

    public boolean isAlbumChannelAdded() {
        return this.albumChannelAdded;
    }

    public boolean isDgtEnabled() {
        return this.dgtEnabled;
    }

    public boolean isPhotoLoaded() {
        return this.photoLoaded;
    }

    public boolean isVideoLoaded() {
        return this.videoLoaded;
    }

    /**
     * Sets the context that getChannels needs and creates videoPage and videoList, which the
     * navigation and paging methods read. photoPage and photoList stay null until a photo response
     * arrives. The three requests at the end report back only through their callbacks.
     */
    public void init(Context context) {
        this.context = context;
        this.spStore = new PreferenceStore(context, "PHOTO_INFO");
        this.videoPage = new ArrayList<>();
        this.videoList = new ArrayList<>();
        initChannels();
        loadBanners();
        loadVideoList(VIDEO, 1, "");
        loadPhotoList(PHOTO, 1, "");
    }

    public boolean isFromMenu() {
        return !TextUtils.isEmpty(this.albumFrom) && "album_from_menu".equals(this.albumFrom);
    }

    /**
     * A selected album decides this on its own: photo mode when it isn't a video. With nothing
     * selected, photo mode needs loaded photos and getPreferredType returning 2.
     */
    public boolean isPhotoMode() {
        AlbumEntity albumEntity = currentAlbum;
        if (albumEntity != null && !albumEntity.isVideo()) {
            return true;
        }
        return currentAlbum == null && this.photoLoaded && getPreferredType() == 2;
    }

    /**
     * The listener is read only when a callback runs, so replacing it here also redirects results
     * of requests already sent.
     */
    public void loadList(String type, int page, String globalId, ListLoadListener listener) {
        this.listLoadListener = listener;
        if (VIDEO.equals(type)) {
            loadVideoList(type, page, globalId);
        } else {
            loadPhotoList(type, page, globalId);
        }
    }

    /**
     * Each request asks for one page of 50 items, the same size that loadMoreIfNeeded divides by.
     */
    public final void loadVideoList(String type, int page, String globalId) {
        FucRequest.enqueue(ApiConfig.getInstance().buildAlbumListRequest(type, page, 50, globalId), new FucRequest.ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException iOException) {
                if (DiscoveryManager.this.listLoadListener != null) {
                    DiscoveryManager.this.listLoadListener.onFailed();
                }
                if (DiscoveryManager.this.pageMap == null) {
                    DiscoveryManager.this.pageMap = new HashMap<>();
                }
                // Moves the recorded VIDEO page back by one, never below 0, so loadMoreIfNeeded's
                // mismatch test lets that page be requested again. Example: a recorded 3 becomes
                // 2.
                if (DiscoveryManager.this.pageMap.containsKey(VIDEO)) {
                    Integer recorded = DiscoveryManager.this.pageMap.get(VIDEO);
                    if (recorded != null) {
                        int previous = recorded.intValue() - 1;
                        int rolledBack = previous < 0 ? 0 : previous;
                        DiscoveryManager.this.pageMap.put(VIDEO, rolledBack);
                    }
                }
            }

            @Override
            public void onResponseSafely(Call call, Response response) throws IOException {
                AlbumResponseEntity reply = JsonUtils.fromJson(response.body().string(), AlbumResponseEntity.class);
                // A non-zero errCode changes nothing: lists, flags, pageMap and listener are all
                // left as they were.
                if (reply.getErrCode() == 0) {
                    // videoPage always becomes a fresh list holding only this response, and page 1
                    // also restarts videoList, so a reload drops earlier pages.
                    DiscoveryManager.this.videoPage = new ArrayList<>();
                    if (page == 1) {
                        DiscoveryManager.this.videoList = new ArrayList<>();
                    }
                    if (!(reply == null || reply.getData() == null || reply.getData().isEmpty())) {
                        DiscoveryManager.this.videoPage.addAll(reply.getData());
                        DiscoveryManager.this.videoList.addAll(DiscoveryManager.this.videoPage);
                        if (page == 1) {
                            DiscoveryManager.this.videoLoaded = true;
                            // The newest flag comes only from page 1's first item; when that item
                            // isn't newest, the previous videoUploadTime is kept.
                            DiscoveryManager.this.videoNewest = DiscoveryManager.this.videoList.get(0).isNewset();
                            if (DiscoveryManager.this.videoNewest) {
                                DiscoveryManager.this.videoUploadTime = DiscoveryManager.this.videoList.get(0).getUploadTime();
                            }
                        }
                    }
                    // Recorded even when the page came back empty.
                    DiscoveryManager.this.pageMap.put(VIDEO, page);
                    if (DiscoveryManager.this.listLoadListener != null) {
                        DiscoveryManager.this.listLoadListener.onLoaded(DiscoveryManager.this.videoPage, page, type);
                    }
                }
            }
        });
    }

    /**
     * On success, banners is replaced with the response's TV banners. A failure or a parse error
     * leaves the previous banners in place.
     */
    public final void loadBanners() {
        FucRequest.enqueue(ApiConfig.getInstance().buildNewAlbumBannerRequest(), new FucRequest.ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException iOException) {
            }

            @Override
            public void onResponseSafely(Call call, Response response) {
                try {
                    BannerResponseEntity entity = JsonUtils.fromJson(response.body().string(), BannerResponseEntity.class);
                    if (entity.getErrCode() == 0) {
                        DiscoveryManager.this.banners = entity.getData().getTvBanners();
                    }
                } catch (Throwable th) {
                }
            }
        });
    }

    /**
     * Caches the raw JSON under "hk_category_data" only when errCode is 0 and data is non-empty. A
     * failure, empty data or any parse exception stores an empty string instead. Nothing is
     * written until init has created spStore.
     */
    public void loadHkCategory() {
        FucRequest.enqueue(ApiConfig.getInstance().buildHkCategoryRequest(), new FucRequest.ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException iOException) {
                if (DiscoveryManager.this.spStore != null) {
                    DiscoveryManager.this.spStore.putString("hk_category_data", "");
                }
            }

            @Override
            public void onResponseSafely(Call call, Response response) {
                try {
                    String json = response.body().string();
                    HkCategoryEntity entity = JsonUtils.fromJson(json, HkCategoryEntity.class);
                    if (entity.getErrCode().intValue() == 0 && entity.getData() != null && entity.getData().size() > 0
                            && DiscoveryManager.this.spStore != null) {
                        DiscoveryManager.this.spStore.putString("hk_category_data", json);
                        return;
                    }
                } catch (Throwable th) {
                }
                if (DiscoveryManager.this.spStore != null) {
                    DiscoveryManager.this.spStore.putString("hk_category_data", "");
                }
            }
        });
    }

    /**
     * Follows the same flow as loadVideoList and also records photoTotalCount. It never touches
     * pageMap, and a failure only notifies the listener.
     */
    public final void loadPhotoList(String type, int page, String globalId) {
        FucRequest.enqueue(ApiConfig.getInstance().buildAlbumListRequest(type, page, 50, globalId), new FucRequest.ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException iOException) {
                if (DiscoveryManager.this.listLoadListener != null) {
                    DiscoveryManager.this.listLoadListener.onFailed();
                }
            }

            @Override
            public void onResponseSafely(Call call, Response response) throws IOException {
                AlbumResponseEntity reply = JsonUtils.fromJson(response.body().string(), AlbumResponseEntity.class);
                if (reply.getErrCode() == 0) {
                    DiscoveryManager.this.photoTotalCount = reply.getTotalCount();
                    DiscoveryManager.this.photoPage = new ArrayList<>();
                    if (page == 1) {
                        DiscoveryManager.this.photoList = new ArrayList<>();
                    }
                    if (!(reply == null || reply.getData() == null || reply.getData().isEmpty())) {
                        DiscoveryManager.this.photoPage.addAll(reply.getData());
                        DiscoveryManager.this.photoList.addAll(DiscoveryManager.this.photoPage);
                        if (page == 1) {
                            DiscoveryManager.this.photoLoaded = true;
                            DiscoveryManager.this.photoNewest = DiscoveryManager.this.photoList.get(0).isNewset();
                            if (DiscoveryManager.this.photoNewest) {
                                DiscoveryManager.this.photoUploadTime = DiscoveryManager.this.photoList.get(0).getUploadTime();
                            }
                        }
                    }
                    if (DiscoveryManager.this.listLoadListener != null) {
                        DiscoveryManager.this.listLoadListener.onLoaded(DiscoveryManager.this.photoPage, page, type);
                    }
                }
            }
        });
    }

    /**
     * Fires only when the latest video response held at least 50 items and index falls within the
     * last 10 of videoList. nextPage assumes every page so far was full, so 100 items gives page
     * 3. VIDEO must already be recorded in pageMap and must differ from nextPage; storing nextPage
     * before the request blocks a second request for the same page.
     */
    public void loadMoreIfNeeded(int index, AlbumEntity albumEntity) {
        if (this.videoPage.size() >= 50 && index >= this.videoList.size() - 10) {
            int nextPage = 1 + (this.videoList.size() / 50);
            if (this.pageMap.containsKey(VIDEO) && this.pageMap.get(VIDEO).intValue() != nextPage) {
                this.pageMap.put(VIDEO, nextPage);
                loadList(VIDEO, nextPage, albumEntity.getGlobalId(), this.listLoadListener);
            }
        }
    }

    /**
     * Matches currentAlbum with equals through indexOf rather than by key, so a null or absent
     * album gives -1 and the result is false.
     */
    public boolean isLastAlbum() {
        if (this.videoList.isEmpty()) {
            return false;
        }
        if (this.videoList.indexOf(currentAlbum) == this.videoList.size() - 1) {
            return true;
        }
        return false;
    }

    /**
     * Clears listLoadListener first, so the page-1 reloads update state without notifying whoever
     * asked last.
     */
    public void reload() {
        listLoadListener = null;
        loadVideoList(VIDEO, 1, "");
        loadPhotoList(PHOTO, 1, "");
    }

    /**
     * Removes by equals and reports false when the list doesn't exist yet or lacks the channel.
     */
    public boolean removeChannel(ChannelGroupOuterClass.Channel channel) {
        if (this.channels == null || !this.channels.contains(channel)) {
            return false;
        }
        this.channels.remove(channel);
        return true;
    }

    public void clearCurrentAlbum() {
        currentAlbum = null;
    }

    public void resetNeedRefresh() {
        this.needRefresh = false;
    }

    public void setAlbumFrom(String from) {
        this.albumFrom = from;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Does nothing while AppConfig2 reports discovery disabled. It appends to channels, which must
     * already exist, and each call adds another entry. An empty title falls back to the built-in
     * default.
     */
    public final void addAlbumChannel(String name, String title, boolean z) {
        if (!AppConfig2.isDiscoveryDisabled()) {
            albumChannelAdded = true;
            albumChannel = ChannelGroupOuterClass.Channel.newBuilder().setName(name).setId("album-").setNum(9990).setTagCode("xiangche").setChannelFunc(ChannelUtils.FUNCTION_DISCOVERY).build();
            this.channels.add(albumChannel);
            if (TextUtils.isEmpty(title)) {
                title = "好看·相册";
            }
            channelTitles.put("album-", title);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The body runs only while channels is null. When discovery is enabled, the list order is the
     * album channel (9990) followed by the dgt channel (9991).
     */
    public final void initChannels() {
        if (this.channels == null) {
            this.channels = new ArrayList<>();
            this.extraChannels = new ArrayList<>();
            if (this.channels.isEmpty()) {
                addAlbumChannel("家庭相册", "好看·相册", true);
                addDgtChannel("点歌台", "好看·点歌", true);
            }
        }
    }

    /**
     * Mirrors addAlbumChannel with the id "dgt-find-" and number 9991. It also stores the channel
     * for getDgtChannel, which stays null while discovery is disabled.
     */
    public final void addDgtChannel(String name, String title, boolean z) {
        if (!AppConfig2.isDiscoveryDisabled()) {
            dgtChannel = ChannelGroupOuterClass.Channel.newBuilder().setName(name).setId("dgt-find-").setNum(9991).setTagCode("dgt").setChannelFunc(ChannelUtils.FUNCTION_DISCOVERY).build();
            this.channels.add(dgtChannel);
            if (TextUtils.isEmpty(title)) {
                title = "好看·点歌";
            }
            channelTitles.put("dgt-find-", title);
        }
    }

    /**
     * Empties only the latest-page lists, so videoList and photoList keep their items.
     * loadMoreIfNeeded's 50-item test then fails until a new video page arrives.
     */
    public void clearPages() {
        if (this.videoPage != null) {
            this.videoPage.clear();
        }
        if (this.photoPage != null) {
            this.photoPage.clear();
        }
    }

    public static void selectBanner(BannerEntity bannerEntity) {
    }
}
