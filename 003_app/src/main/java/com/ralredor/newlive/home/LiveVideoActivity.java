package com.ralredor.newlive.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.AdTimer;
import app.api.ApiConfig;
import app.api.ApiEndpoint;
import app.api.AppConfig2;
import app.api.AppContext;
import app.api.AppointmentManager;
import app.api.ChannelPlayer;
import app.api.ChannelRepository;
import app.api.ControlPanel;
import app.api.DeviceUtils;
import app.api.PluginManager2;
import app.api.ProgramMenuDialog;

/**
 * 直播主界面：全屏播放页，承载频道、菜单与各类弹窗。
 */
public class LiveVideoActivity extends FragmentActivity {

    /** 弹窗与浮层的容器 */
    private FrameLayout popupContainer;
    private final ChannelPlayer player = new ChannelPlayer();
    /** 节目菜单的播放宿主 */
    private final LiveControlPanel controlPanel = new LiveControlPanel(this, player);
    /** 1: live, as the program menu started it. */
    private int playMode;
    /** Intent extra: the id of the channel to start with (an outside command's channel). */
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    /** The live screen last created; open while not finishing or destroyed. */
    static LiveVideoActivity shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getApplicationContext();
        AppContext.context = context;
        shown = this;
        AppConfig2.getInstance().initPrefs(context);
        ApiConfig.getInstance().initialize(context);
        ApiConfig.getInstance().refreshApiConfig();
        AppConfig2.getInstance().fetchFucData(context, () -> { });
        startPlugins(context);
        popupContainer = new FrameLayout(this);
        setContentView(popupContainer);
    }

    /**
     * 后台加载插件模块（以接口配置中的主机作为插件域名）与频道列表，然后播放第一个频道；最后检查各模块的更新。
     */
    private void startPlugins(Context context) {
        new Thread(() -> {
            PluginManager2.loadPlugin(context, "com.ralredor.plugin.LivePlugin_1", "com.ralredor.plugin.mini.MiniPlugin",
                    code -> {
                        if (code == 0) {
                            PluginManager2.setInitParams(pluginDomains());
                        }
                    }, context.getPackageName(), DeviceUtils.getChannel(context));
            AppointmentManager.getInstance().loadPurchases();
            if (ChannelRepository.getInstance().load(context)) {
                List<ChannelGroupOuterClass.Channel> channels = ChannelRepository.getInstance().getAllChannels();
                if (!channels.isEmpty()) {
                    AdTimer.getInstance().post(() -> player.play(startChannel(channels)));
                }
            }
            PluginManager2.fetchPlugins(context, ApiConfig.getInstance().getPluginUpdateUrl(),
                    HttpUtils.getTvLiveHttpHeader(context), null);
        }, "app-start").start();
    }

    /** The channel of the intent's EXTRA_CHANNEL_ID when the list has it, else the first. */
    private ChannelGroupOuterClass.Channel startChannel(List<ChannelGroupOuterClass.Channel> channels) {
        ChannelGroupOuterClass.Channel asked = ChannelRepository.getInstance().findChannel(getIntent().getStringExtra(EXTRA_CHANNEL_ID));
        return asked != null ? asked : channels.get(0);
    }

    /** Plays the channel on the open live screen; when none is open, opens one that starts with it. Main thread. */
    public static void playChannel(Context context, ChannelGroupOuterClass.Channel channel) {
        if (shown != null && !shown.isFinishing() && !shown.isDestroyed()) {
            shown.player.play(channel);
            return;
        }
        context.startActivity(new Intent(context, LiveVideoActivity.class).putExtra(EXTRA_CHANNEL_ID, channel.getId())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The device check: a television UI mode. */
    public static boolean isTvDevice() {
        Context context = AppContext.context;
        return context != null && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** The program menu's player host. */
    public ControlPanel getControlPanel() {
        return controlPanel;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /** The menu key (or OK) opens the program menu; while it is open, it takes the remote's keys. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ProgramMenuDialog menu = getProgramMenu();
        if (menu != null) {
            return menu.onKeyDown(keyCode) || super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            showProgramMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Opens the program menu of the playing channel in the popup container. */
    public void showProgramMenu() {
        if (popupContainer.getId() == View.NO_ID) {
            popupContainer.setId(View.generateViewId());
        }
        getSupportFragmentManager().beginTransaction()
                .add(popupContainer.getId(), new ProgramMenuDialog(), ProgramMenuDialog.TAG).commitNow();
    }

    public void hideProgramMenu() {
        ProgramMenuDialog menu = getProgramMenu();
        if (menu != null) {
            menu.dismiss();
        }
    }

    /** The open program menu, or null. */
    public ProgramMenuDialog getProgramMenu() {
        Fragment menu = getSupportFragmentManager().findFragmentByTag(ProgramMenuDialog.TAG);
        return menu instanceof ProgramMenuDialog && menu.isAdded() && !menu.isRemoving() ? (ProgramMenuDialog) menu : null;
    }

    /** The player of this screen (the name the screen's callbacks use). */
    public ChannelPlayer getCurrentChannel() {
        return player;
    }

    /** The plug-in's api, cdn, gslb and hub domains: the hosts that the API table gives those endpoints. */
    static Map<String, String> pluginDomains() {
        ApiConfig config = ApiConfig.getInstance();
        Map<String, String> domains = new HashMap<>();
        domains.put("apiDomain", origin(config.resolveUrl(ApiEndpoint.API_CHANNELS)));
        domains.put("cdnDomain", origin(config.getCdnUrl()));
        domains.put("gslbDomain", origin(config.getStreamsCacheUrl()));
        domains.put("hubDomain", origin(config.resolveUrl(ApiEndpoint.API_REPORT_HUB)));
        return domains;
    }

    private static String origin(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }
}
