package com.ralredor.newlive.home;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.discovery.entity.BannerEntity;
import com.ralredor.tvcore.entity.NewPersonalEntity;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.AdTimer;
import app.api.ApiConfig;
import app.api.ChannelPlayer;
import app.api.ChannelRepository;
import app.api.DiscoveryManager;
import app.api.ExitChannelAdapter;
import app.api.FucRequest;
import app.api.HomeManager;
import app.api.ItemPresenter;
import app.api.JsonUtils;
import app.api.ListAdapterBase;
import app.api.ListLoadListener;
import app.api.NextChannelCommand;
import app.api.PersonalInfoPresenter;
import app.api.PlayerSettings;
import app.api.PreChannelCommand;
import app.api.SearchHistoryPresenter;
import app.api.SelectionListener;
import app.api.SongRecommendDialogFragment;
import app.api.SongRecommendManager;
import okhttp3.Call;
import okhttp3.Response;

/**
 * The live screen's other pages, in its popup container: Back opens the exit page (the personal-centre card and the
 * channels' icons), Search the search history (the channels played on this screen), the family album channel its
 * video page (Up and Down move through the videos, and the next page loads near the end); a song station shows its
 * song recommendations while it plays.
 */
final class LivePages {
    static final String SONG_TAG = "song_recommend";

    private final LiveVideoActivity activity;
    private final FrameLayout container;
    /** The open page, or null. */
    private View page;
    /** The album page's text, while it is open. */
    private TextView albumText;
    /** The channels played on this screen, latest first. */
    final List<Channel> history = new ArrayList<>();

    LivePages(LiveVideoActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    /** The album or song channel of DiscoveryManager with the id, or null. */
    static Channel findDiscoveryChannel(String id) {
        for (Channel channel : DiscoveryManager.getInstance().getChannels()) {
            if (channel.getId().equals(id)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Plays the channel, one of the list through the screen's channel selection (its VIP trial rule applies): the album
     * channel opens its page instead; a song station shows its recommendations.
     */
    void play(ChannelPlayer player, Channel channel) {
        close();
        Fragment songs = activity.getSupportFragmentManager().findFragmentByTag(SONG_TAG);
        if (songs != null && !ChannelUtils.isSongSation(channel)) {
            ((DialogFragment) songs).dismissAllowingStateLoss();
        }
        if (DiscoveryManager.isAlbumChannel(channel)) {
            player.switchChannel(channel);
            showAlbum();
            return;
        }
        if (ChannelRepository.getInstance().findChannel(channel.getId()) != null) {
            activity.callbacks.onChannelSelected(channel.getId());
        } else {
            player.play(channel);
        }
        history.remove(channel);
        history.add(0, channel);
        if (ChannelUtils.isSongSation(channel)) {
            SongRecommendManager.getInstance().loadSongs(this::showSongs);
        }
    }

    /**
     * The keys of the open page, or Back (exit page), Search (search history) and Up and Down (the previous and next
     * channel) on the live screen: true when used.
     */
    boolean onKeyDown(int keyCode) {
        if (page == null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showExit();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                showSearch();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                changeChannel(keyCode);
                return true;
            }
            return false;
        }
        DiscoveryManager discovery = DiscoveryManager.getInstance();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        } else if (albumText != null && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            discovery.nextVideo(DiscoveryManager.getCurrentAlbum());
        } else if (albumText != null && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            discovery.previousVideo(DiscoveryManager.getCurrentAlbum());
        } else {
            return false;
        }
        return true;
    }

    void close() {
        if (page != null) {
            container.removeView(page);
        }
        page = null;
        albumText = null;
        HomeManager.getInstance().setExitAction(null);
    }

    private LinearLayout open(String title) {
        close();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xE0101828);
        root.addView(text(title));
        container.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page = root;
        return root;
    }

    private TextView text(String value) {
        TextView view = new TextView(activity);
        view.setTextColor(Color.WHITE);
        view.setText(value);
        return view;
    }

    private RecyclerView list(ItemPresenter presenter, List<?> items, int orientation) {
        ListAdapterBase adapter = new ListAdapterBase() {
            @Override
            public ItemPresenter createItemPresenter() {
                return presenter;
            }
        };
        adapter.setItems(items);
        RecyclerView view = new RecyclerView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        view.setAdapter(adapter);
        return view;
    }

    /** The exit page: the personal card (its name and banner from the personal-centre API) and the channels' icons. */
    void showExit() {
        LinearLayout root = open("个人中心");
        PersonalInfoPresenter personal = PersonalInfoPresenter.getInstance();
        personal.setFocusPending(true);
        RecyclerView card = list(personal, Collections.singletonList("personal"), RecyclerView.VERTICAL);
        root.addView(card);
        root.addView(list(new ExitChannelAdapter(), ChannelRepository.getInstance().getAllChannels(), RecyclerView.HORIZONTAL));
        HomeManager.getInstance().setExitAction(this::close);
        FucRequest.enqueue(ApiConfig.getInstance().buildNewPersonalRequest(), new FucRequest.ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponseSafely(Call call, Response response) throws IOException {
                NewPersonalEntity reply = JsonUtils.fromJson(response.body().string(), NewPersonalEntity.class);
                if (reply == null || reply.getErrCode() != 0 || reply.getData() == null) {
                    return;
                }
                AdTimer.getInstance().post(() -> {
                    if (!TextUtils.isEmpty(reply.getData().getNickName())) {
                        PlayerSettings.getInstance().userName = reply.getData().getNickName();
                    }
                    personal.setOperate(reply.getData().getOperate());
                    if (card.getAdapter() != null) {
                        card.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /** The search history: the channels played on this screen. */
    void showSearch() {
        open("搜索历史").addView(list(new SearchHistoryPresenter(), history, RecyclerView.HORIZONTAL));
    }

    /** The family album's videos: the selected one of the loaded pages. */
    void showAlbum() {
        DiscoveryManager discovery = DiscoveryManager.getInstance();
        LinearLayout root = open(DiscoveryManager.channelTitles.get("album-"));
        albumText = text("");
        root.addView(albumText);
        discovery.setSelectionListener(new SelectionListener() {
            @Override
            public void onAlbumSelected(AlbumEntity album, int index) {
                DiscoveryManager.setCurrentAlbum(album);
                if (albumText != null) {
                    albumText.setText("视频 " + (index + 1) + "/" + discovery.getVideoList().size() + "  " + album.getKey());
                }
            }

            @Override
            public void onBannerSelected(BannerEntity banner, int index) {
            }
        });
        if (discovery.nextVideo(null) == null) {
            albumText.setText("相册里还没有视频");
            // A first page that arrives while the page is open shows its first video.
            discovery.listLoadListener = new ListLoadListener() {
                @Override
                public void onFailed() {
                }

                @Override
                public void onLoaded(List<AlbumEntity> videos, int pageNumber, String type) {
                    AdTimer.getInstance().post(() -> {
                        if (albumText != null && pageNumber == 1) {
                            discovery.nextVideo(null);
                        }
                    });
                }
            };
        }
    }

    /** The song station's recommendations, once its songs are loaded (none without songs); up and down change the channel. */
    private void showSongs() {
        if (activity.isFinishing() || !ChannelUtils.isSongSation(ChannelPlayer.getCurrentChannel())
                || SongRecommendManager.getInstance().getSongList().isEmpty()
                || activity.getSupportFragmentManager().findFragmentByTag(SONG_TAG) != null) {
            return;
        }
        SongRecommendDialogFragment songs = SongRecommendDialogFragment.newInstance();
        songs.setKeyEventHandler(this::changeChannel);
        songs.show(activity.getSupportFragmentManager(), SONG_TAG);
    }

    /** Up plays the previous channel, Down the next, through the screen's channel selection. */
    private void changeChannel(int keyCode) {
        (keyCode == KeyEvent.KEYCODE_DPAD_UP ? new PreChannelCommand(activity, null) : new NextChannelCommand(activity, null)).run();
    }
}
