/*
 * Drives a channel program menu: it keeps the menu's channel, date key and seek time, loads that
 * channel's programs for that date, and pushes rows, a selected program and a date strip to a
 * MenuView. attachView starts the flow through changeChannel, which derives the date and seek
 * time; playChannelAtDate then picks a pay-list, recommended or timeshift loader, and each of
 * these ends in showPrograms. Each timeshift callback drops a result whose channel id or date key
 * no longer matches the presenter. Program clicks pass through onProgramClick, which routes by
 * login, VIP status and channel kind to playback, seeking, login or purchase broadcasts, or
 * try-watch events.
 */
package app.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.entity.NewProductEvent;
import com.ralredor.tvcore.epg.Program;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class ProgramMenuPresenter {
    public Context context;
    public ControlPanel player;
    public ChannelGroupOuterClass.Channel channel;
    public MenuHost menuView;
    public MenuView view;
    public IntentFilter filter;
    /**
     * Strip index of the last date key matched in loadDateList. It keeps its previous value when
     * no tab matches.
     */
    public int selectedDayIndex;
    public AppointmentReceiver receiver;
    public ChannelRepository channelRepo;
    public ChannelGroupOuterClass.ChannelGroup channelGroup;
    /**
     * Server time of the last strip build. The value -1 forces the first build, and a different
     * day of year forces a rebuild.
     */
    public long lastLoadTime = -1;
    /**
     * Key of the date shown or loading. Timeshift callbacks compare it with their own date to
     * discard stale results.
     */
    public String dateKey = "";
    /**
     * Millisecond time that picks the highlighted row in showPrograms. It stays -1 until
     * changeChannel first sets it.
     */
    public long seekTime = -1;

    public ProgramMenuPresenter(Context context, ControlPanel player, MenuHost menuView) {
        this.context = context;
        this.player = player;
        channelRepo = ChannelRepository.getInstance();
        this.menuView = menuView;
    }


    /**
     * Writes the shared ProgramHolder slot, which changeChannel clears and the seek paths in
     * playProgramContent set.
     */
    public static void setCurrentProgram(ProgramContent currentProgram) {
        ProgramHolder.currentProgram = currentProgram;
    }

    /**
     * Non-timeshift channels with a playing item list only getWillPlayContents, so past programs
     * drop out. Timeshift channels, and channels with nothing playing, list the whole getContent.
     * A null program leaves the list null.
     */
    public final void showPrograms(Program program, boolean needLoadDate) {
        List<ProgramContent> programContents = null;
        if (program != null) {
            if (channel.getIsTimeShift()) {
                programContents = program.getContent();
            } else {
                if (program.getPlayingProgramContent() != null) {
                    programContents = program.getWillPlayContents();
                } else {
                    programContents = program.getContent();
                }
            }
        }
        long currentTime = getPlayer().getPlaybackTime();
        long serverTime = AppConfig2.getInstance().getServerTime();
        // A playback time of 0 means there is no position, so server time stands in and the live
        // program becomes selected.
        if (currentTime == 0) {
            currentTime = serverTime;
        }
        int selectPosition = 0;
        // The highlighted row follows seekTime, while selected follows the play position, so the
        // two can differ. With seekTime at 09:30 and playback at 12:00, the 09:00 row is
        // highlighted and the 12:00 program is passed as selected. If no row covers seekTime, the
        // highlight stays on row 0; when rows overlap, the last match wins.
        long seekTime = this.seekTime;
        ProgramContent selected = null;
        if (programContents != null && !programContents.isEmpty()) {
            int size = programContents.size();
            for (int i = 0; i < size; i++) {
                ProgramContent content = programContents.get(i);
                if(content!=null&&seekTime>=content.getStartTime()&&seekTime<content.getEndTime()){
                    selectPosition=i;
                }
                if (content != null && currentTime >= content.getStartTime() && currentTime < content.getEndTime()) {
                    selected = content;
                }
            }
        } else {
            // -1 tells the view there is no row to highlight.
            selectPosition = -1;
        }
        // The strip is built only on request and only for a non-empty list. An empty list clears
        // it with index -1.
        if (needLoadDate) {
            if (programContents != null && !programContents.isEmpty()) {
                loadDateList(dateKey);
            } else {
                view.setDateList(null, -1);
            }
        }
        view.setPrograms(selectPosition, selected, programContents);
    }

    /**
     * Saves the channel the player is on, stops playback and hides the menu. Unless
     * ChannelUtils.isSame finds the player already on the menu channel, the player is then
     * switched to the menu channel and started.
     */
    public final void stopCurrentChannel() {
        ChannelGroupOuterClass.Channel currentChannel = player.getCurrentChannel();
        if (player == null) {
            return;
        }
        ChannelStateHelper.saveChannel(currentChannel);

        player.stopPlayback();
        player.hideMenu();
        if (ChannelUtils.isSame(currentChannel, channel)) {
            return;
        }
        player.setPlayChannel(channel);
        player.playChannel(channel);
    }


    /**
     * Resolves the group that holds the menu channel and hands the group and its channels to the
     * player. It also stores the group in channelGroup, which the click analytics in
     * playProgramContent read.
     */
    public final void showChannelGroup() {
        this.channelGroup = channelRepo.getChannelGroup(this.channel);
        List<ChannelGroupOuterClass.Channel> channels = channelRepo.getChannels(channelGroup);
        player.setChannelList(channels);
        player.setGroup(channelGroup);
    }

    public void setChannel(ChannelGroupOuterClass.Channel currentChannel) {
        this.channel = currentChannel;
    }

    /**
     * Appointment programs open the appointment page; all others open playback tagged "program".
     * Both use the presenter's own context, not the argument.
     */
    public final void openProgramPage(ProgramContent program, Context context) {
        if (program.isAppointment()) {
            ProgramOpener.openAppointment(program, this.context);
        } else {
            ProgramOpener.openPlayback(program, "program", this.context);
        }
    }

    /**
     * Exceptions from unregister are swallowed. receiver is nulled only on success, and attachView
     * registers again only when receiver is null.
     */
    public void unregisterReceiver() {
        if (receiver != null) {
            try {
                LocalBroadcast.getInstance(context).unregister(receiver);
                receiver = null;
            } catch (Exception e) {

            }
        }
    }

    public void switchChannel(ChannelGroupOuterClass.Channel channel) {
        changeChannel(channel, false);
    }

    /**
     * Emptying dateKey means the next playChannelAtDate cannot hit its same-date guard, because a
     * non-empty date never equals an empty key.
     */
    public void playChannelForced(ChannelGroupOuterClass.Channel channel, PlayRequest request) {
        dateKey = "";
        this.channel = channel;
        view.onPlayRequest(request);
    }

    /**
     * A first load means a changed or empty channel id, or a host that cannot play. Only then are
     * seekTime and dateKey recomputed, so re-entering the same channel keeps the date already
     * chosen.
     */
    public void changeChannel(ChannelGroupOuterClass.Channel channel, boolean forceReloadPrograms) {
        if (channel == null) {
            return;
        }
        // Without a playback position nothing is current, so the shared current program is
        // cleared.
        if (player.getPlaybackTime() <= 0) {
            ProgramHolder.currentProgram = null;
        }
        boolean isFirst = false;
        if (this.channel == null || StringUtils.isEmpty(this.channel.getId()) || !this.channel.getId().equals(channel.getId()) || !menuView.canPlay()) {
            isFirst = true;
        }

        if (isFirst) {
            // If the player already has a position on this same channel, the menu opens at that
            // position's date and time; a timeshift two days back, for example, opens that day.
            // Otherwise it opens at server time, which is today.
            if (player.getPlaybackTime() > 0 && ChannelPlayer.getPlayingChannel() != null && !StringUtils.isEmpty(ChannelPlayer.getPlayingChannel().getId()) && ChannelPlayer.getPlayingChannel().getId().equals(channel.getId())) {
                seekTime = player.getPlaybackTime();
                dateKey = TimeShiftManager.formatDateKey(seekTime);
            } else {
                seekTime = AppConfig2.getInstance().getServerTime();
                dateKey = TimeShiftManager.formatDateKey(AppConfig2.getInstance().getServerTime());
            }
        }

        playChannelAtDate(channel, forceReloadPrograms, dateKey);
    }

    public void playChannelAtDate(final ChannelGroupOuterClass.Channel channel, final boolean forceReloadPrograms, final String date) {
        if (channel == null) {
            return;
        }
        // Flow channels only show a tip and load nothing, leaving channel and dateKey untouched.
        if (ChannelUtils.isFlow(channel)) {
            view.showFlowTip();
            return;
        }
        // Repeating the current channel with the same non-empty date does nothing unless
        // forceReloadPrograms is set. onDateSelected and refreshChannel always set it.
        if (!forceReloadPrograms && channel != null && this.channel != null && !StringUtils.isEmpty(this.channel.getId()) && this.channel.getId().equals(channel.getId()) && !TextUtils.isEmpty(date) && date.equals(this.dateKey)) {
            return;
        }

        boolean isFirst = false;
        if (this.channel == null || StringUtils.isEmpty(this.channel.getId()) || !this.channel.getId().equals(channel.getId())) {
            isFirst = true;
        }

        // Both fields must change before any request starts, because the callbacks accept a result
        // only if the fields still equal this request's channel id and date.
        this.dateKey = date;
        this.channel = channel;

        if (channel != null) {
            // Channels numbered -100 or -101 skip loading. showPrograms with null clears the rows
            // and, on a first load, the date strip.
            if (channel.getNum() == -100 || channel.getNum() == -101) {
                showPrograms(null, isFirst);
                return;
            }

            view.showLoading(isFirst);
            // The pay-list path reuses isFirst as the callback's reload flag. That flag matters
            // only when the pay list is empty or the player is missing.
            if (ChannelUtils.isVipVideo(this.channel)) {
                AppointmentManager.getInstance().queryPay(this.channel, new PayListCallback(this, isFirst));
            } else {
                final boolean isFirstLoad = isFirst;
                if (channel.getRecommendType() == 1) {
                    //推荐的频道
                    TimeShiftManager.getInstance().loadPrograms(context, channel.getId(), date, new TimeShiftManager.ProgramCallback() {
                        @Override
                        public void onProgramLoaded(Program program) {
                            // A result that arrives after the menu has moved to another channel or
                            // date fails this check and is dropped.
                            if (getChannelOf(ProgramMenuPresenter.this) != null && !TextUtils.isEmpty(getChannelOf(ProgramMenuPresenter.this).getId()) && getChannelOf(ProgramMenuPresenter.this).getId().equals(channel.getId()) && date.equals(getDateKeyOf(ProgramMenuPresenter.this))) {
                                showProgramsOf(ProgramMenuPresenter.this, program, isFirstLoad);
                            }
                        }
                    });
                } else {
                    // With nothing cached, the view shows an empty state at once. needLoadDate
                    // then makes a later non-null result rebuild the strip, even on a repeat load
                    // of the same channel.
                    Program cached = TimeShiftManager.getInstance().getCachedProgram(channel.getId(), date);
                    if (cached == null) {
                        view.showEmptyState(isFirst);
                    }

                    final boolean needLoadDate = cached == null;
                    TimeShiftManager.getInstance().requestPrograms(context, channel.getId(), date, new TimeShiftManager.ProgramCallback() {
                        @Override
                        public void onProgramLoaded(Program program) {
                            if (getChannelOf(ProgramMenuPresenter.this) != null && !TextUtils.isEmpty(getChannelOf(ProgramMenuPresenter.this).getId()) && getChannelOf(ProgramMenuPresenter.this).getId().equals(channel.getId()) && date.equals(getDateKeyOf(ProgramMenuPresenter.this))) {
                                showProgramsOf(ProgramMenuPresenter.this, program, (isFirstLoad || (program != null && needLoadDate)));
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Builds the strip at most once per server day: ten day tabs from six days ago to three days
     * ahead, with an empty DateItem at each end, so today sits at index 7. A key from two days ago
     * matches at loop step 4 and gets index 5. Any other call on the same day only scrolls to the
     * key.
     */
    public void loadDateList(String selectedDateKey) {
        DateItem dateItem;
        if (lastLoadTime <= 0 || DateUtils.getDayOfYear(AppConfig2.getInstance().getServerTime()) != DateUtils.getDayOfYear(lastLoadTime)) {
            lastLoadTime = AppConfig2.getInstance().getServerTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastLoadTime);
            // Starting seven days back means the loop's leading increment makes the first tab six
            // days ago.
            calendar.add(Calendar.DAY_OF_YEAR, -7);

            List<DateItem> tabs = new ArrayList<>();
            // Today's tab, used when selectedDateKey matches none of the ten days.
            int selectedIndex = 7;

            dateItem = new DateItem();
            tabs.add(0, dateItem);

            for (int i = 0; i < 10; i++) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                dateItem = new DateItem();
                dateItem.date = DateUtils.formatDate(calendar);
                dateItem.weekLabel = DateUtils.formatWeekDay(calendar);
                dateItem.dateKey = TimeShiftManager.formatDateKey(calendar.getTimeInMillis());
                // selectedDateKey must be non-null, because equals is called on it.
                if (selectedDateKey.equals(dateItem.dateKey)) {
                    selectedIndex = i + 1;
                    selectedDayIndex = selectedIndex;

                }
                tabs.add(dateItem);
            }

            dateItem = new DateItem();
            tabs.add(dateItem);
            view.setDateList(tabs, selectedIndex);

        } else {
            view.scrollToDate(selectedDateKey);
        }

    }

    public ChannelGroupOuterClass.Channel getChannel() {
        return channel;
    }

    public int getSelectedDayIndex() {
        return selectedDayIndex;
    }


    /**
     * Any exception, such as a missing config document or qr_hd key, yields an empty string, which
     * isPlayable reads as having no QR link.
     */
    public final String getQrCodeUrl() {
        try {
            JSONObject document = ConfigManager.getInstance().getJson("common_document");
            return QrCodeUtils.buildUrl(context, document.getString("qr_hd"));
        } catch (Exception e) {
            return "";
        }
    }


    public ControlPanel getPlayer() {
        return player;
    }

    public long getCurrentPlayTime() {
        return player.getPlaybackTime();
    }

    /**
     * Only dismisses the dialog. menuView must be a ProgramMenuDialog here and in every similar
     * cast below.
     */
    public void refreshMenu() {
        if (menuView != null) {
            ((ProgramMenuDialog) menuView).dismiss();
        }

    }

    /**
     * view must be assigned before changeChannel, because every load path reports to it. The
     * receiver is registered only once, for the actions that AppointmentReceiver handles.
     */
    public void attachView(MenuView view) {
        this.view = view;
        changeChannel(ChannelPlayer.getPlayingChannel(), false);


        if (receiver == null) {
            // The constructor argument is ignored; the receiver reaches the view through the
            // enclosing presenter.
            receiver = new AppointmentReceiver(null);
            filter = new IntentFilter();
            filter.addAction("broadcast_cancel_success");
            filter.addAction("broadcast_appoint_success");
            filter.addAction("broadcast_appoint_failed");
            filter.addAction("broadcast_cancel_appoint_failed");
            filter.addAction("broadcast_replace_appoint_failed");
            filter.addAction("broadcast_timeout_appoint_failed");
            filter.addAction("broadcast_finish_appoint");
            filter.addAction("broadcast_replace_success");

            LocalBroadcast.getInstance(context).register(receiver, filter);
        }
    }

    public boolean canPlayChannel() {
        return menuView.canPlayChannel();
    }

    public boolean isPlayerReady() {
        return menuView.isPlayerReady();
    }

    public boolean isMenuVisible() {
        return menuView.isVisible();
    }

    /**
     * Returns false whenever NetworkUtils.isConnected is true. Otherwise it returns true when
     * logged out, and when logged in only if a QR URL can be built.
     */
    public final boolean isPlayable() {
        if (NetworkUtils.isConnected(context)) {
            return false;
        }
        if (!PlayerSettings.getInstance().isLoggedIn()) {
            return true;
        }

        if (PlayerSettings.getInstance().isLoggedIn() && !TextUtils.isEmpty(getQrCodeUrl())) {
            return true;
        } else {
            return false;
        }


    }

    public boolean isOverlayShown() {
        return menuView.isOverlayShown();
    }

    /**
     * Needs a non-null HD channel. If isPlayable is true the answer is true outright; otherwise
     * the host decides.
     */
    public boolean isHdAvailable() {
        if (channel == null) {
            return false;
        }

        if (!ChannelUtils.isHdChannel(channel)) {
            return false;
        }

        if (isPlayable()) {
            return true;
        }


        return menuView.isHdAvailable();
    }

    /**
     * True only for a non-null channel of rank 4.
     */
    public boolean isPremiumChannel() {
        if (channel == null) {
            return false;
        }

        if (channel.getRank() == 4) {
            return true;
        }
        return false;
    }



    /**
     * Moves seekTime by whole days between the current tab and the chosen tab, so the same time of
     * day stays highlighted. Going from tab 7 to tab 5, for example, subtracts 2 × 86,400,000 ms.
     * The day offset uses int arithmetic, which fits for tabs up to 24 days apart. If the current
     * key has no tab, seekTime is kept.
     */
    public void onDateSelected(Object date, int position) {
        if (date == null) {
            return;
        }
        int currentSelectPosition=view.indexOfDate(dateKey);
        long seekTime=this.seekTime;
        if(currentSelectPosition>=0){
            this.seekTime=seekTime+(position-currentSelectPosition)*24*3600*1000;
        }
        DateItem item = (DateItem) date;
        // Forcing the reload bypasses the same-date guard in playChannelAtDate.
        playChannelAtDate(channel, true, item.dateKey);
    }

    /**
     * Routes a program click. Users logged out per AppConfig2 play at once. Non-VIP users need a
     * PlayerSettings login or an unfinished program. VIP users branch on VIP-video, pay and other
     * channels. Every route that leaves the menu dismisses it by casting menuView to
     * ProgramMenuDialog.
     */
    public void onProgramClick(Object program, int position, Context context) {
        if (program == null) {
            return;
        }

        LocalDataManager.getInstance(context).refresh();
        ProgramContent content = (ProgramContent) program;
        boolean isTimeShift = this.channel != null ? this.channel.getIsTimeShift() : false;
        Analytics.reportMenuClick(channel.getId(), content.getTitle(), "左侧节目单");
        // Rows carrying a date string end the click here, after the local refresh and the
        // analytics report.
        if(!TextUtils.isEmpty(content.getDateStr())){
            return;
        }
        boolean channelLogin = AppConfig2.getInstance().isLoggedIn();
        boolean isVip = AppConfig2.getInstance().isVip();
        if (!channelLogin) {
            playProgramContent(context, content, isTimeShift, program);
            return;
        }

        long serverTime = AppConfig2.getInstance().getServerTime();
        if (!isVip) {
            // At server time 12:00, a user without a PlayerSettings login can still play a program
            // ending at 12:30, but one that ended at 11:00 triggers the login broadcast instead.
            if (PlayerSettings.getInstance().isLoggedIn() || content.getEndTime() >= serverTime) {
                playProgramContent(context, content, isTimeShift, program);
            } else {
                stopCurrentChannel();
                player.hideOverlay();
                ((ProgramMenuDialog) menuView).dismiss();
                Intent intent = new Intent();
                intent.setAction("com.ralredor.base.ACTION_SHOW_LOGIN_FROM_MENUDIALOG");
                intent.putExtra("com.ralredor.base.PARAM_PROGRAM_LOGIN_TIME", content.getStartTime());
                intent.putExtra("com.ralredor.base.PARAM_PROGRAM_LOGIN_FROM", true);
                intent.putExtra("com.ralredor.base.PARAM_PROGRAM_LOGIN_SHOWTRY", true);
                intent.putExtra("com.ralredor.base.PARAM_PROGRAM_LOGIN_CHANNEL", content.getChannelId());
                intent.putExtra("com.ralredor.base.PARAM_PROGRAM_LOGIN_CHANNEL_NAME", this.channel.getName());
                LocalBroadcast.getInstance(this.context).send(intent);

            }
        } else {
            // The tip depends on whether the program starts after server time. Without a
            // PlayerSettings login, the whole VIP channel plays from the program start; with one,
            // only that content plays.
            if (ChannelUtils.isVipVideo(channel)) {
                ((ProgramMenuDialog) menuView).dismiss();
                stopCurrentChannel();
                if (content.getStartTime() > AppConfig2.getInstance().getServerTime()) {
                    PlayTips.setTip("抢先看");
                } else {
                    PlayTips.setTip("回看");
                }
                PlayTips.source = "频道列表";
                PlayTips.time = content.getStartTime();
                if (!PlayerSettings.getInstance().isLoggedIn()) {
                    ChannelPlayer.setPlayingChannel(channel);
                    VipPlayManager.getInstance().setStartTime(content.getStartTime());
                    VipPlayManager.getInstance().playVipChannel(this.channel.getId());//播放点播频道
                } else {
                    content.setChannelId(this.channel.getId());
                    VipPlayManager.getInstance().playVipContent(content);//播放节目
                }
            } else if (ChannelUtils.isPay(this.channel)) {
                // For an unpaid pay channel, a pay-live program that is on now plays live.
                // Anything else stops playback, sets step 5 and broadcasts a purchase request
                // carrying the channel id and number.
                if (!AppointmentManager.getInstance().isPaid(this.channel)) {
                    if(ChannelUtils.isPayLive(channel)&&content.isPlaying()){
                        //正在播的直播频道，走直播逻辑

                        ((ProgramMenuDialog) menuView).dismiss();
                        showChannelGroup();
                        menuView.onPlayStarted();

                        PluginManager2.triggerClick();
                        player.playPayChannel(channel);
                        return;
                    }
                    ((ProgramMenuDialog) menuView).dismiss();
                    stopCurrentChannel();

                    ChannelPlayer.setPlayingChannel(channel);
                    AppointmentManager.getInstance().setStep(5);
                    Intent intent = new Intent();
                    intent.putExtra("com.ralredor.base.PARAM_CHANNEL_FROMSTEP", true);
                    intent.setAction("com.ralredor.base.ACTION_CHANNEL_PLAYPAY");
                    intent.putExtra("com.ralredor.base.PARAM_CHANNEL_PLAYPAY_ID", channel.getId());
                    intent.putExtra("com.ralredor.base.PARAM_CHANNEL_PLAYPAY_Num", channel.getNum());
                    intent.putExtra("com.ralredor.base.PARAM_CHANNEL_PLAYPAY_From", "节目单");
                    LocalBroadcast.getInstance(this.context).send(intent);
                    return;
                } else {
                    playProgramContent(context, content, isTimeShift, program);

                }
            } else {
                //直播频道
                player.showLoading();

                //是否可回看
                boolean isAvailableBack = TimeShiftManager.getInstance().isAvailableBack(content);
                boolean isAllowed = RightsManager.getInstance().isAllowed();

                // Only programs that cannot be replayed, or that RightsManager does not allow, go
                // through the try-watch and login checks. All others fall through to
                // playProgramContent.
                if (!isAvailableBack || !isAllowed) {
                    LocalDataManager.getInstance(context).recordPlay(this.channel.getId(), content.getStartTime());
                    // Try-watch needs all four conditions: the program is not a future one on a
                    // non-lunbo channel, it is not playing, TimeShiftManager cannot play it, and
                    // isConnected is false. isProgramBlocked can trigger it on its own.
                    boolean isTryWatch = (!(content.getStartTime() > serverTime && !ChannelUtils.isLunboChannel(channel))
                            && !content.isPlaying()
                            && !TimeShiftManager.getInstance().isPlayable(content)
                            && !NetworkUtils.isConnected(this.context))
                            || isProgramBlocked(content);

                    if (isTryWatch) {
                        ((ProgramMenuDialog) menuView).dismiss();
                        String loginStatusStr;
                        if (PlayerSettings.getInstance().isLoggedIn()) {
                            if (PlayerSettings.getInstance().isMember()) {
                                loginStatusStr = "会员";
                            } else {
                                loginStatusStr = "非会员";
                            }
                        } else {
                            loginStatusStr = "未登录";
                        }
                        String tryType=ChannelUtils.isLunboChannel(channel)?(content.getStartTime()>AppConfig2.getInstance().getServerTime()?"轮播抢先看":"轮播回看"):"直播回看";
                        PlaybackTipper.showTip(channel, content.getStartTime(),loginStatusStr,tryType,"频道列表");
                        LocalDataManager.getInstance(this.context).recordTryWatch(content.getChannelId(), this.channel.getName(), content.getStartTime());
                        //试看回看
                        int showType;
                        // showType is 2 for a program starting after server time and 1 otherwise.
                        if (content.getStartTime() > AppConfig2.getInstance().getServerTime()) {
                            showType = 2;
                        } else {
                            showType = 1;
                        }
                        TryBackInfo.type = "vipwatchbackTry";
                        TryBackInfo.channelName = channel.getName();
                        stopCurrentChannel();
                        player.hideOverlay();
                        PlayTips.setTryTip("回看");
                        NewProductEvent event = new NewProductEvent(showType);
                        event.setHidePlayBackType(1);
                        event.setShowTryBack(true);
                        EventDispatcher.getInstance().post(event);
                        return;
                    }
                    // A logged-out user picking a finished program is sent to login with the
                    // program's start time and channel.
                    if (!PlayerSettings.getInstance().isLoggedIn() && (content.getEndTime() < serverTime)) {
                        stopCurrentChannel();
                        player.hideOverlay();
                        ((ProgramMenuDialog) menuView).dismiss();
                        Intent intent = new Intent();
                        intent.setAction("com.ralredor.base.ACTION_SHOW_LOGIN_FROM_MENUDIALOG");
                        intent.putExtra("com.ralredor.base.PARAM_PROGRAM_LOGIN_TIME", content.getStartTime());
                        intent.putExtra("com.ralredor.base.PARAM_PROGRAM_LOGIN_FROM", true);
                        intent.putExtra("com.ralredor.base.PARAM_PROGRAM_LOGIN_SHOWTRY", true);
                        intent.putExtra("com.ralredor.base.PARAM_PROGRAM_LOGIN_CHANNEL", content.getChannelId());
                        intent.putExtra("com.ralredor.base.PARAM_PROGRAM_LOGIN_CHANNEL_NAME", this.channel.getName());
                        LocalBroadcast.getInstance(this.context).send(intent);
                        return;
                    }
                }
                playProgramContent(context, content, isTimeShift, program);

            }
        }
    }

    public final boolean isProgramBlocked(ProgramContent content){
        return false;
    }

    /**
     * Keeps seekTime when it falls inside the focused program; otherwise it moves seekTime to that
     * program's start. Focusing a 10:00–11:00 program while seekTime is 09:30, for example, sets
     * it to 10:00. The host is then told of the click with mode 3.
     */
    public void onProgramSelected(Object program, int position) {
        if (program == null) {
            return;
        }
        ProgramContent content = (ProgramContent) program;
        if (seekTime < content.getStartTime() || seekTime > content.getEndTime()) {
            //seek到节目开始时间
            seekTime = content.getStartTime();
        }
        menuView.onItemClick(program, position, 3);
    }

    public boolean canSelectDate(int position) {
        return menuView.canSelectDate(position, 3);
    }

    /**
     * A program on now plays the channel live. A finished program seeks back on timeshift channels
     * and shows a no-replay toast on others. Any other program seeks ahead when it starts later on
     * a timeshift lunbo channel, and otherwise opens its page. beforeProgramPlay runs first on
     * every path, including the early return.
     */
    public final void playProgramContent(Context context, ProgramContent content, boolean isTimeShift, Object o) {
        player.beforeProgramPlay();


        if (content.isPlaying()) {
            showChannelGroup();
            ((ProgramMenuDialog) menuView).dismiss();
            PlayTips.setTip("频道列表");
            PlayTips.source = "频道列表";
            PlayTips.time = 0;
            PluginManager2.triggerClick();
            player.playPayChannel(this.channel);
            if (((ProgramMenuDialog) menuView).getActivity() != null) {

                ((LiveVideoActivity) ((ProgramMenuDialog) menuView).getActivity()).setPlayMode(1);
            }
        } else if (content.getEndTime() < AppConfig2.getInstance().getServerTime()) {
            if (!isTimeShift) {
                ToastUtils.show(this.context, "该节目无回看源，不可回看");
            } else {
                showChannelGroup();
                PlayTips.setTip("回看");
                PlayTips.time = content.getStartTime();
                PlayTips.source = "频道列表";
                String loginStatusStr;
                if (PlayerSettings.getInstance().isLoggedIn()) {
                    if (PlayerSettings.getInstance().isMember()) {
                        loginStatusStr = "会员";
                    } else {
                        loginStatusStr = "非会员";
                    }
                } else {
                    loginStatusStr = "未登录";
                }
                String tryType=ChannelUtils.isLunboChannel(channel)?"轮播回看":"直播回看";
                PlaybackTipper.showTip(channel, content.getStartTime(),loginStatusStr,tryType,"频道列表");
                ((ProgramMenuDialog) menuView).dismiss();
                PluginManager2.triggerClick();
                player.seekTo(channel, content.getStartTime());
                ProgramHolder.currentProgram = content;
                // Reports the seconds since the program start: 5400 for a program that began 90
                // minutes ago.
                Analytics.reportReview(this.channel.getName(), content.getTitle(), "频道列表", (int) ((AppConfig2.getInstance().getServerTime() - content.getStartTime()) / 1000));
            }
        } else {
            if (content.getStartTime() <= AppConfig2.getInstance().getServerTime() ||
                    !ChannelUtils.isLunboChannel(channel) ||
                    !isTimeShift) {

                // Unpaid rank 3 channels stop here, after beforeProgramPlay, without opening
                // anything.
                if (this.channel.getRank() == 3 && !AppointmentManager.getInstance().isPaid(this.channel)) {
                    //未订购，拦截，不走后面流程
                    return;
                }
                ProgramContent tmpContent = (ProgramContent) o;
                openProgramPage(tmpContent, context);
                try {
                    // A missing group or channel is reported as the fixed text, and any exception
                    // from reporting is swallowed after the page has opened.
                    String groupName = this.channelGroup == null ? "空" : this.channelGroup.getAliasName();
                    String groupId =this.channelGroup == null ? "空": this.channelGroup.getId()+"";
                    String channelName = this.channel == null ? "空" : this.channel.getName();
                    String channelId = this.channel == null ? "空" : this.channel.getId();
                    String contentName = tmpContent.getTitle();
                    Analytics.reportProgramClick(groupName,groupId,channelName,channelId,contentName);
                } catch (Exception e) {/* 事件统计异常,不上报 */}

            } else {
                showChannelGroup();
                PlayTips.setTip("抢先看");
                PlayTips.source = "频道列表";
                PlayTips.time = content.getStartTime();
                String loginStatusStr;
                if (PlayerSettings.getInstance().isLoggedIn()) {
                    if (PlayerSettings.getInstance().isMember()) {
                        loginStatusStr = "会员";
                    } else {
                        loginStatusStr = "非会员";
                    }
                } else {
                    loginStatusStr = "未登录";
                }
                PlaybackTipper.showTip(channel, content.getStartTime(),loginStatusStr,"轮播抢先看","频道列表");
                ((ProgramMenuDialog) menuView).dismiss();
                PluginManager2.triggerClick();
                player.seekTo(channel, content.getStartTime());
                ProgramHolder.currentProgram = content;
                // Reports the seconds until the program starts, the reverse of the replay report
                // above.
                Analytics.reportPreview(channel.getName(), content.getTitle(), "频道列表", (int) ((content.getStartTime() - AppConfig2.getInstance().getServerTime()) / 1000));
            }
        }
    }


    /**
     * These static accessors let PayListTask and the anonymous load callbacks read the presenter's
     * current fields.
     */
    public static MenuView getViewOf(ProgramMenuPresenter presenter) {
        return presenter.view;
    }

    public static ControlPanel getPlayerOf(ProgramMenuPresenter presenter) {
        return presenter.player;
    }

    public static void showProgramsOf(ProgramMenuPresenter presenter, Program program, boolean needLoadDate) {
        presenter.showPrograms(program, needLoadDate);
    }


    public static ChannelGroupOuterClass.Channel getChannelOf(ProgramMenuPresenter presenter) {
        return presenter.channel;
    }

    public static String getDateKeyOf(ProgramMenuPresenter presenter) {
        return presenter.dateKey;
    }

    /**
     * Forces a reload of the current channel; changeChannel returns early when no channel is set.
     */
    public void refreshChannel() {
        changeChannel(channel, true);
    }

    /**
     * Maps each registered appointment action to an event code from 0 to 7 on the enclosing
     * presenter's view. It passes along the program extras for the actions that carry them.
     */
    public class AppointmentReceiver extends BroadcastReceiver {

        public AppointmentReceiver() {
        }

        public AppointmentReceiver(PayListCallback callback) {
            this();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("broadcast_appoint_success".equals(intent.getAction())) {
                    String from = intent.getStringExtra("param_from");
                    // Appointment successes coming from the "信息流" source are ignored.
                    if (!TextUtils.isEmpty(from) && "信息流".equals(from)) {
                        return;
                    }

                    ProgramContent programContent = intent.getParcelableExtra("param_program");
                    getViewOf(ProgramMenuPresenter.this).onAppointmentEvent(0, programContent);
                } else if ("broadcast_appoint_failed".equals(intent.getAction())) {
                    getViewOf(ProgramMenuPresenter.this).onAppointmentEvent(1);
                } else if ("broadcast_cancel_success".equals(intent.getAction())) {
                    ProgramContent programContent = intent.getParcelableExtra("param_program");
                    getViewOf(ProgramMenuPresenter.this).onAppointmentEvent(2, programContent);
                } else if ("broadcast_finish_appoint".equals(intent.getAction())) {
                    ProgramContent programContent = intent.getParcelableExtra("param_program");
                    getViewOf(ProgramMenuPresenter.this).onAppointmentEvent(3, programContent);
                } else if ("broadcast_replace_success".equals(intent.getAction())) {
                    ProgramContent programContent = intent.getParcelableExtra("param_program");
                    ProgramContent replacedProgram = intent.getParcelableExtra("param_replaced_program");
                    getViewOf(ProgramMenuPresenter.this).onAppointmentEvent(4, programContent, replacedProgram);
                } else if ("broadcast_replace_appoint_failed".equals(intent.getAction())) {
                    getViewOf(ProgramMenuPresenter.this).onAppointmentEvent(5);
                } else if ("broadcast_cancel_appoint_failed".equals(intent.getAction())) {
                    getViewOf(ProgramMenuPresenter.this).onAppointmentEvent(6);
                } else if ("broadcast_timeout_appoint_failed".equals(intent.getAction())) {
                    ProgramContent programContent = intent.getParcelableExtra("param_program");
                    getViewOf(ProgramMenuPresenter.this).onAppointmentEvent(7, programContent);
                }
            }
        }
    }

}
