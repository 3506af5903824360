package com.ralredor.newlive.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralredor.newlive.channel.ChannelBackgroundView;
import com.ralredor.newlive.channel.PayChannelQrView;
import com.ralredor.newlive.channel.StreamInvalidView;
import com.ralredor.newlive.load.FullScreenLoadingView;
import com.ralredor.newlive.load.PagLoadingView;
import com.ralredor.tvcore.entity.NewProductEvent;
import com.ralredor.tvcore.entity.ProductUrlEvent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.utils.HttpUtils;

import java.io.File;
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
import app.api.DeviceIdManager;
import app.api.DeviceInfo;
import app.api.DeviceUtils;
import app.api.DisplayUtils;
import app.api.DiscoveryManager;
import app.api.EventDispatcher;
import app.api.LocalBroadcast;
import app.api.NextChannelCommand;
import app.api.PlayerInfoDialog;
import app.api.PlayerSettings;
import app.api.PluginClassLoader;
import app.api.PluginManager;
import app.api.HostPlayer;
import app.api.PluginBridge;
import app.api.PluginManager2;
import app.api.ProgramMenuDialog;
import app.api.VipTryManager;

/**
 * The live screen: the full-screen player, with the channels, the menu and the popups over it.
 */
public class LiveVideoActivity extends FragmentActivity {

    /** The container of the popups and overlays. */
    private FrameLayout popupContainer;
    private final ChannelPlayer player = new ChannelPlayer() {
        /** A seek that the pay check let through is the screen's view event. */
        @Override
        public void seekChannel(ChannelGroupOuterClass.Channel channel, long startMs) {
            callbacks.onChannelSeek(channel.getId(), startMs);
        }
    };
    /** The program menu's player host. */
    private final LiveControlPanel controlPanel = new LiveControlPanel(this, player);
    /** 1: live, as the program menu started it. */
    private int playMode;
    /** Intent extra: the id of the channel to start with (an outside command's channel). */
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    /** The live screen last created; open while not finishing or destroyed. */
    static LiveVideoActivity shown;
    /** The exit, search, album and song pages of this screen. */
    LivePages pages;
    /** Messages 1281 (the trial is over: the pay prompt), 1282 (the purchase guide), 1283 (the trial's end: check again). */
    private final Handler mainHandler = new Handler(Looper.getMainLooper(), this::handleTrialMessage);
    /** The screen's view events: trial and countdown, pay queries, VIP videos. */
    public final PlaybackCallbacks callbacks = new PlaybackCallbacks(this);
    private PlayerInfoDialog playerInfo;
    private StreamInvalidView streamInvalidView;
    /** The stream-invalid screen's countdown line, at its foot. */
    private TextView invalidCountdown;
    private ChannelBackgroundView channelBackground;
    private FullScreenLoadingView fullScreenLoading;
    private PagLoadingView pagLoading;
    private PayChannelQrView payQrView;
    /** The product module's product list while it is open, and the module's class loader. */
    private View productView;
    private ClassLoader productLoader;
    private boolean openAdShown;
    /** The stream-invalid screen's automatic switch. */
    private final Runnable nextChannel = () -> new Thread(new NextChannelCommand(this, null), "next-channel").start();
    /** The menus' and pages' requests: the menu (SHOW_MENU), a pay channel's re-check (PLAYPAY), the sign-in (the rest). */
    private final BroadcastReceiver viewEvents = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralredor.base.action.SHOW_MENU".equals(intent.getAction())) {
                showProgramMenu();
                // The rights click that sent it stopped the trial's messages: the trial is checked again when it closes.
                getProgramMenu().setDismissListener(() -> {
                    if (!isFinishing()) {
                        callbacks.onCountdownChanged(false);
                    }
                });
            } else if ("com.ralredor.base.ACTION_CHANNEL_PLAYPAY".equals(intent.getAction())) {
                callbacks.onChannelPayQuery(intent.getStringExtra("com.ralredor.base.PARAM_CHANNEL_PLAYPAY_ID"));
            } else {
                PlayerSettings.getInstance().showLogin(intent.getExtras());
            }
        }
    };
    /** The product events (the personal card's VIP button and banner, the menu's try-back offer) open the product list. */
    private final EventDispatcher.Receiver productEvents = event -> {
        if (event instanceof ProductUrlEvent || event instanceof NewProductEvent) {
            runOnUiThread(() -> showProductDialog("", -1, ""));
        }
    };
    private final BroadcastReceiver streamRefresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (streamInvalidView.getVisibility() == View.VISIBLE) {
                streamInvalidView.checkStream(LiveVideoActivity.this, LiveVideoActivity.this::onStreamReloaded);
            }
        }
    };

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
        DeviceIdManager.getInstance().startBackground(context);
        startPlugins(context);
        popupContainer = new FrameLayout(this);
        setContentView(popupContainer);
        HostPlayer.view = new TextView(this);
        HostPlayer.prepared = this::hideLoadingViews;
        popupContainer.addView(HostPlayer.view);
        addOverlays();
        pages = new LivePages(this, popupContainer);
    }

    /**
     * Off the main thread: loads the plug-in module (its domains are the API table's hosts; the user, device id and
     * install channel, as they are, are its parameters) and the channel list, then plays the first channel; last,
     * checks the modules for updates.
     */
    private void startPlugins(Context context) {
        new Thread(() -> {
            PluginBridge.initParams = pluginDomains();
            PluginBridge.initParams.put("userid", PlayerSettings.getInstance().getUserId());
            PluginBridge.initParams.put("uuid", DeviceInfo.getDeviceId());
            PluginBridge.initParams.put("marketChannelName", DeviceUtils.getChannel(context));
            PluginManager2.loadPlugin(context, "com.ralredor.plugin.LivePlugin_1", "com.ralredor.plugin.mini.MiniPlugin",
                    null, context.getPackageName(), DeviceUtils.getChannel(context));
            AppointmentManager.getInstance().loadPurchases();
            if (ChannelRepository.getInstance().load(context)) {
                DiscoveryManager.getInstance().init(context);
                DiscoveryManager.getInstance().loadHkCategory();
                List<ChannelGroupOuterClass.Channel> channels = ChannelRepository.getInstance().getAllChannels();
                if (!channels.isEmpty()) {
                    AdTimer.getInstance().post(() -> play(startChannel(channels)));
                }
            }
            PluginManager2.fetchPlugins(context, ApiConfig.getInstance().getPluginUpdateUrl(),
                    HttpUtils.getTvLiveHttpHeader(context), null);
        }, "app-start").start();
    }

    /** The channel of the intent's EXTRA_CHANNEL_ID when the list has it, else the first. */
    private ChannelGroupOuterClass.Channel startChannel(List<ChannelGroupOuterClass.Channel> channels) {
        ChannelGroupOuterClass.Channel asked = ChannelRepository.getInstance().findChannel(getIntent().getStringExtra(EXTRA_CHANNEL_ID));
        asked = asked != null ? asked : LivePages.findDiscoveryChannel(getIntent().getStringExtra(EXTRA_CHANNEL_ID));
        return asked != null ? asked : channels.get(0);
    }

    /** Plays the channel on the open live screen; when none is open, opens one that starts with it. Main thread. */
    public static void playChannel(Context context, ChannelGroupOuterClass.Channel channel) {
        playChannel(context, channel, 0);
    }

    /** The same, from the play time startMs (ms) on the open screen when it is above 0. */
    public static void playChannel(Context context, ChannelGroupOuterClass.Channel channel, long startMs) {
        if (shown != null && !shown.isFinishing() && !shown.isDestroyed()) {
            if (startMs > 0) {
                shown.controlPanel.playAt(channel, startMs);
            } else {
                shown.play(channel);
            }
            return;
        }
        context.startActivity(new Intent(context, LiveVideoActivity.class).putExtra(EXTRA_CHANNEL_ID, channel.getId())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Plays the channel; the album and song channels open their pages (LivePages). */
    void play(ChannelGroupOuterClass.Channel channel) {
        pages.play(player, channel);
        onPlayStarted(channel);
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
        if (productView != null) {
            // the open product list keeps the keys that it leaves from the screen under it
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                hideProductDialog();
            }
            return true;
        }
        if (playerInfo != null && playerInfo.isAdded() && ChannelUtils.isVipVideo(player.getChannel())
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            callbacks.onVipRightsClick();
            return true;
        }
        if (pages.onKeyDown(keyCode)) {
            return true;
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

    @Override
    protected void onDestroy() {
        LocalBroadcast.getInstance(this).unregister(streamRefresh);
        LocalBroadcast.getInstance(this).unregister(viewEvents);
        EventDispatcher.getInstance().unregister(productEvents);
        mainHandler.removeCallbacksAndMessages(null);
        hideStreamInvalid();
        hideLoadingViews();
        super.onDestroy();
    }

    /** The loading views and the stream-invalid screen, under the pages and popups; the trial's expiry comes here. */
    private void addOverlays() {
        fullScreenLoading = new FullScreenLoadingView(this);
        pagLoading = new PagLoadingView(this);
        streamInvalidView = new StreamInvalidView(this);
        for (View view : new View[]{fullScreenLoading, pagLoading, streamInvalidView}) {
            view.setVisibility(View.GONE);
            popupContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        invalidCountdown = new TextView(this);
        invalidCountdown.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams foot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        foot.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        foot.addRule(RelativeLayout.CENTER_HORIZONTAL);
        foot.bottomMargin = DisplayUtils.getInstance().scaleHeight(80);
        streamInvalidView.addView(invalidCountdown, foot);
        VipTryManager.getInstance().handler = mainHandler;
        LocalBroadcast.getInstance(this).register(streamRefresh, new IntentFilter("com.ralredor.base.ACTION_StreamInvalid_Refresh"));
        IntentFilter events = new IntentFilter("com.ralredor.base.action.SHOW_MENU");
        events.addAction("com.ralredor.base.ACTION_CHANNEL_PLAYPAY");
        events.addAction("com.ralredor.base.ACTION_SHOW_LOGIN_FROM_MENUDIALOG");
        LocalBroadcast.getInstance(this).register(viewEvents, events);
        EventDispatcher.getInstance().register(productEvents);
    }

    /**
     * A channel started: what belonged to the last one closes (stream-invalid screen, trial messages and countdown,
     * pay QR), the loading views show, and the new play's view events follow: the VIP video's background, the trial.
     */
    private void onPlayStarted(ChannelGroupOuterClass.Channel channel) {
        hideStreamInvalid();
        mainHandler.removeMessages(1281);
        mainHandler.removeMessages(1282);
        VipTryManager.getInstance().stopCountdown();
        VipTryManager.getInstance().setGuideData(null);
        if (playerInfo != null && playerInfo.isAdded()) {
            playerInfo.dismissAllowingStateLoss();
        }
        if (payQrView != null) {
            payQrView.hide();
        }
        showLoadingViews();
        callbacks.onRefresh();
        if (ChannelUtils.isVipVideo(channel)) {
            callbacks.onVipVideoStart(channel.getId());
        }
        callbacks.onCountdownChanged(false);
    }

    private boolean handleTrialMessage(Message message) {
        switch (message.what) {
            case 1281:
                showPayPrompt();
                return true;
            case 1282:
                callbacks.showCountdownDialog();
                return true;
            case 1283:
                callbacks.onCountdownChanged(false);
                return true;
            default:
                return false;
        }
    }

    /** The trial is over: its countdown closes, playback stops, and the channel's pay QR shows (PayQrCallback replays it once paid). */
    private void showPayPrompt() {
        mainHandler.removeMessages(1281);
        mainHandler.removeMessages(1282);
        mainHandler.removeMessages(1283);
        if (playerInfo != null && playerInfo.isAdded()) {
            playerInfo.dismissAllowingStateLoss();
        }
        ChannelGroupOuterClass.Channel channel = player.getChannel();
        if (channel == null) {
            return;
        }
        player.stop();
        if (payQrView == null) {
            payQrView = new PayChannelQrView(this);
            popupContainer.addView(payQrView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        payQrView.show(channel, "vip_try_end", new PayQrCallback(this, controlPanel, channel, 0));
    }

    /**
     * The player's report that the stream on screen can't be played: the loading ends, and the stream-invalid screen
     * shows its QR and a 30-second countdown, after which the next channel plays; meanwhile the stream is asked about
     * again, and one that comes with the user's authorization is reloaded.
     */
    public static void onStreamInvalid() {
        if (shown != null && !shown.isFinishing() && !shown.isDestroyed()) {
            shown.showStreamInvalid();
        }
    }

    private void showStreamInvalid() {
        hideLoadingViews();
        streamInvalidView.setVisibility(View.VISIBLE);
        streamInvalidView.loadInvalidImage(this);
        streamInvalidView.setQrResource();
        streamInvalidView.startCountdown(invalidCountdown);
        mainHandler.removeCallbacks(nextChannel);
        mainHandler.postDelayed(nextChannel, 31_000);
        streamInvalidView.checkStream(this, this::onStreamReloaded);
    }

    private void onStreamReloaded(ChannelGroupOuterClass.Channel channel) {
        hideStreamInvalid();
    }

    private void hideStreamInvalid() {
        mainHandler.removeCallbacks(nextChannel);
        streamInvalidView.reset();
        streamInvalidView.setVisibility(View.GONE);
    }

    /** The loading views of the channel selected, until its stream is prepared. */
    void showLoadingViews() {
        fullScreenLoading.setVisibility(View.VISIBLE);
        fullScreenLoading.stopLoading();
        fullScreenLoading.bindChannel();
        if (pagLoading.getVisibility() != View.VISIBLE) {
            pagLoading.setVisibility(View.VISIBLE);
            pagLoading.startAnimation();
        }
    }

    /** Stops the loading tips and hides the loading views. */
    public void hideLoadingViews() {
        fullScreenLoading.stopLoading();
        fullScreenLoading.setVisibility(View.GONE);
        pagLoading.stopAnimation();
        pagLoading.setVisibility(View.GONE);
    }

    /**
     * Opens the product list of the product module (004), loaded from its module file by its own class loader, over
     * the screen; the product of skuCode gets the focus once the list is in. The rights image and the entry (from)
     * are not shown by the list.
     */
    public void showProductDialog(String image, int from, String skuCode) {
        hideProductDialog();
        try {
            ClassLoader loader = productLoader();
            View view = (View) loader.loadClass("com.tvlive.plugin.view.widget.ProductView")
                    .getConstructor(Context.class).newInstance(this);
            loader.loadClass("app.product.ApiConfig").getMethod("setOverrideHost", String.class)
                    .invoke(null, origin(ApiConfig.getInstance().resolveUrl(ApiEndpoint.API_TV_PRODUCTLIST)));
            Class<?> managerClass = loader.loadClass("app.product.ProductManager");
            Object manager = managerClass.getMethod("getInstance").invoke(null);
            managerClass.getField("context").set(manager, this);
            managerClass.getField("productView").set(manager, view);
            managerClass.getField("pendingFocusCode").set(manager, skuCode);
            popupContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            productView = view;
            managerClass.getMethod("loadProducts", boolean.class).invoke(manager, false);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e("LiveVideo", "product list", e);
        }
    }

    private ClassLoader productLoader() {
        if (productLoader == null) {
            File file = PluginManager.getModuleFile(this, "product");
            if (!file.exists()) {
                PluginManager.extractBuiltIn(this, file, "product");
            }
            productLoader = PluginClassLoader.create(this, file);
        }
        return productLoader;
    }

    /** Closes the product list; the trial of the channel on screen is checked again. */
    public void hideProductDialog() {
        if (productView == null) {
            return;
        }
        popupContainer.removeView(productView);
        productView = null;
        callbacks.onCountdownChanged(false);
    }

    /** A full-screen panel is open over the play: the product list or the pay QR. */
    public boolean hasSpecialSet() {
        return productView != null || payQrView != null && payQrView.getVisibility() == View.VISIBLE;
    }

    public boolean isMenuOpen() {
        return getProgramMenu() != null;
    }

    public boolean isPlayingPayChannel() {
        return ChannelUtils.isPay(player.getChannel());
    }

    public boolean isViewShown(View view) {
        return view != null && view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }

    /** The screen's main-thread handler (messages 1281, 1282, 1283). */
    public static Handler getMainHandler(LiveVideoActivity activity) {
        return activity.mainHandler;
    }

    /** The trial countdown or purchase guide, or null. */
    public static PlayerInfoDialog getPlayerInfo(LiveVideoActivity activity) {
        return activity.playerInfo;
    }

    public static void setPlayerInfo(LiveVideoActivity activity, PlayerInfoDialog dialog) {
        activity.playerInfo = dialog;
    }

    public static StreamInvalidView getStreamInvalidView(LiveVideoActivity activity) {
        return activity.streamInvalidView;
    }

    public static ChannelBackgroundView getChannelBackground(LiveVideoActivity activity) {
        return activity.channelBackground;
    }

    public static void setChannelBackground(LiveVideoActivity activity, ChannelBackgroundView view) {
        activity.channelBackground = view;
    }

    /** The view is already in the screen's views. */
    public static boolean isAttached(LiveVideoActivity activity, View view) {
        return view.getParent() != null;
    }

    public static ViewGroup getPopupContainer(LiveVideoActivity activity) {
        return activity.popupContainer;
    }

    /** The screen's player, which also holds the VIP video that the screen shows. */
    public static ChannelPlayer getPlayerController(LiveVideoActivity activity) {
        return activity.player;
    }

    /** After a seek or restart: the open program menu shows the new play time. */
    public static void updateTimeShift(LiveVideoActivity activity) {
        ProgramMenuDialog menu = activity.getProgramMenu();
        if (menu != null) {
            menu.getPresenter().refreshMenu();
        }
    }

    /** The pay QR (hidden when paid), or null before one was shown. */
    public static PayChannelQrView getPayQrView(LiveVideoActivity activity) {
        return activity.payQrView;
    }

    /** The pay QR again, under the name by which its order polling is reset. */
    public static PayChannelQrView getPayQrView2(LiveVideoActivity activity) {
        return activity.payQrView;
    }

    /** Whether the opening ad may show: set from the last pay result. */
    public static void setOpenAdShown(LiveVideoActivity activity, boolean shown) {
        activity.openAdShown = shown;
    }
}
