package com.ralredor.newlive.home;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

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
import app.api.ChannelPlayer;
import app.api.ChannelRepository;
import app.api.DeviceUtils;
import app.api.PluginManager2;

/**
 * 直播主界面：全屏播放页，承载频道、菜单与各类弹窗。
 */
public class LiveVideoActivity extends FragmentActivity {

    /** 弹窗与浮层的容器 */
    private FrameLayout popupContainer;
    private final ChannelPlayer player = new ChannelPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getApplicationContext();
        AppContext.context = context;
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
            if (ChannelRepository.getInstance().load(context)) {
                List<ChannelGroupOuterClass.Channel> channels = ChannelRepository.getInstance().getAllChannels();
                if (!channels.isEmpty()) {
                    AdTimer.getInstance().post(() -> player.play(channels.get(0)));
                }
            }
            PluginManager2.fetchPlugins(context, ApiConfig.getInstance().getPluginUpdateUrl(),
                    HttpUtils.getTvLiveHttpHeader(context), null);
        }, "app-start").start();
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
