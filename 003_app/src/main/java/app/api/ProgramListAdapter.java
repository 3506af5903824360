/*
 * Binds one channel's program guide into list rows. An item carrying a date string is drawn as a
 * date header or a loading row, and any other item is drawn as a program row. bindViewHolder sets
 * a row up when it is bound, and renderItem redraws it when focus or scrolling changes. Both run
 * bindProgramItem, which picks the status label and stores a state code in the state icon's tag.
 * applyItemState later reads that code to choose the icon and text alpha, and applyStateIcon adds
 * a text color animation. The channel and the highlighted program come from setChannel and
 * setProgram, and every row bound afterwards reads them.
 */
package app.api;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.RhythmView;
import com.feiliu.pfnciydm.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProgramListAdapter extends ListAdapterBase {
    private Context context;
    private ChannelGroupOuterClass.Channel channel;
    /**
     * Program to highlight. bindProgramItem matches it by start and end time, while bindViewHolder
     * and renderItem match it by object identity. An equal but different instance therefore gets
     * the current label without the selected colors.
     */
    private ProgramContent program;
    private int whiteColor;
    /**
     * Holds a color resource id, not a resolved color. It goes through getColor wherever text is
     * tinted, and straight to setColorResource for the playing view.
     */
    private int selectColor;
    private int whiteHalfColor;
    /**
     * Filled lazily by loadBackPlayTexts together with defaultText. Once backPlayText is
     * non-empty, neither text is loaded again, so a later VIP or config change does not alter them
     * while this adapter lives.
     */
    private String backPlayText = null;
    private String defaultText = null;
    private int itemHeight;
    private int itemWidth;

    public ProgramListAdapter(Context context) {
        this.context = context;
        whiteColor = this.context.getResources().getColor(R.color.white);
        selectColor = R.color.channel_program_select;
        whiteHalfColor = this.context.getResources().getColor(R.color.white_50);
        // 修改程序列表大小
        itemHeight = DisplayUtils.getInstance().scaleHeight((int) this.context.getResources().getDimension(R.dimen.p_120));
        // The height starts from a dimension resource, but the width starts from the literal 410
        // before DisplayUtils scales it.
        itemWidth = DisplayUtils.getInstance().scaleWidth(410);

    }

    /**
     * Non-VIP users get the same fixed label for both texts. VIP users get two documents from the
     * common_document config group, and each falls back to a resource string or to the fixed label
     * when empty. The early return checks only backPlayText, so defaultText is loaded in the same
     * pass or not at all.
     */
    private void loadBackPlayTexts() {
        if (!TextUtils.isEmpty(backPlayText)) {
            return;
        }
        if (!AppConfig2.getInstance().isVip()) {
            backPlayText = "可回看";
            defaultText = "可回看";
        } else {
            String listText = ConfigManager.getInstance().getString("common_document", "document_vip_channellist");
            if (!TextUtils.isEmpty(listText)) {
                backPlayText = listText;
            } else {
                backPlayText = context.getResources().getString(R.string.back_play_ad_free);
            }
            String defaultDoc = ConfigManager.getInstance().getString("common_document", "document_default_channellist");
            if (!TextUtils.isEmpty(defaultDoc)) {
                defaultText = defaultDoc;
            } else {
                defaultText = "可回看";
            }
        }
    }

    /**
     * Turns the state code that bindProgramItem left in the icon's tag_second tag into an icon.
     * Codes -1 and 1 use play icons, 2 uses playback and 3 uses VIP, each taking its focus variant
     * when selected is true. A missing or non-numeric tag throws inside the try and leaves the
     * state at 0, which hides the icon like any other unmapped value. Example: tag 2, not
     * selected, gives the playback icon, alpha 0.5 on both texts, and returns 2.
     */
    private int applyItemState(boolean selected, ImageView stateIcon, TextView appointText, TextView timeText) {
        if (stateIcon == null) {
            return 0;
        }
        int state = 0;
        int iconResId = 0;
        try {
            state = Integer.parseInt(stateIcon.getTag(R.id.tag_second).toString());
        } catch (Exception ignored) {

        }
        if (state == -1) {
            if (selected) {
                iconResId = R.drawable.ic_pgstate_playfocus;
            } else {
                iconResId = R.drawable.ic_pgstate_play_select;
            }
        } else if (state == 1) {
            if (selected) {
                iconResId = R.drawable.ic_pgstate_playfocus;
            } else {
                iconResId = R.drawable.ic_pgstate_play;
            }
        } else if (state == 2) {
            if (selected) {
                iconResId = R.drawable.ic_pgstate_playbackfocus;
            } else {
                iconResId = R.drawable.ic_pgstate_playback;
            }
        } else if (state == 3) {
            if (selected) {
                iconResId = R.drawable.ic_pgstate_vipfocus;
            } else {
                iconResId = R.drawable.ic_pgstate_vip;
            }
        }
        if (appointText != null) {
            // Texts stay fully opaque for a live selected-program code (-1) or a selected row, and
            // drop to half transparency otherwise.
            appointText.setAlpha(state == -1 || selected ? 1 : 0.5f);
        }
        if (timeText != null) {
            timeText.setAlpha(state == -1 || selected ? 1 : 0.5f);
        }
        if (iconResId != 0) {
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(iconResId);
        } else {
            stateIcon.setVisibility(View.GONE);
        }
        // Returning 0 for a selected row keeps applyStateIcon from starting a color animation on
        // it.
        if (selected) {
            return 0;
        }
        return state;
    }

    /**
     * Both callers run this after bindProgramItem, so the tag holds a fresh code. Codes 2 and 3
     * each animate the appointment text to its own fixed ARGB color. Codes -1, 0 and 1, and any
     * selected row, keep the color already set.
     */
    private void applyStateIcon(ProgramViewHolder holder, boolean selected) {
        if (holder == null || holder.appointText == null || holder.stateIcon == null) {
            return;
        }
        int state = applyItemState(selected, holder.stateIcon, holder.appointText, holder.timeText);
        if (state <= 1) {
            return;
        }
        if (state == 2) {
            ViewUtils.animateTextColor(0xff6ab7ff, holder.appointText);
        } else if (state == 3) {
            ViewUtils.animateTextColor(0xffffbd8d, holder.appointText);
        }
    }

    /**
     * Chooses the appointment text's wording, visibility, background and color for one program,
     * and records in the state icon tag the code that applyItemState reads. That code is -1 or 1
     * for a live program, 2 or 3 (by the user's VIP flag) in the past and pay cases, and 0
     * wherever no branch sets it. A program counts as past when its end time is before the server
     * time.
     */
    private void bindProgramItem(ProgramContent content, ProgramViewHolder holder, boolean selected) {
        if (content == null || holder == null) {
            return;
        }

        // Background, tag and visibility are reset first because holders are reused. Any branch
        // below that sets no code therefore leaves the icon hidden instead of showing a previous
        // row's state.
        holder.appointText.setBackgroundResource(0);
        holder.stateIcon.setTag(R.id.tag_second, 0);
        holder.appointText.setVisibility(View.VISIBLE);
        loadBackPlayTexts();
        boolean isTimeShiftChannel = channel != null && channel.getIsTimeShift();

        // Past and upcoming are decided against the server time from AppConfig2, not
        // System.currentTimeMillis.
        long time = AppConfig2.getInstance().getServerTime();
        // A row is current when its start and end times equal the highlighted program's. When both
        // the playing channel and this adapter's channel are known, their ids must also match;
        // when either is null, the time match alone decides.
        boolean isCurrent = program != null && program.getStartTime() == content.getStartTime() && program.getEndTime() == content.getEndTime();
        if (isCurrent) {
            ChannelGroupOuterClass.Channel playingChannel = ChannelPlayer.getCurrentChannel();
            if (playingChannel != null && channel != null) {
                isCurrent = TextUtils.equals(playingChannel.getId(), channel.getId());
            }
        }
        boolean isVip = AppConfig2.getInstance().isVip();

        // Live or current rows take the select color. Only a live one gets a state code (-1 when
        // selected, 1 otherwise), so a current but non-live row ends with code 0 and no icon.
        if (content.isPlaying() || isCurrent) {
            try {
                holder.appointText.setTextColor(context.getResources().getColor(selectColor));
            } catch (Exception e) {
            }
            if (content.isPlaying()) {
                holder.appointText.setText(R.string.living);
                holder.stateIcon.setTag(R.id.tag_second, selected ? -1 : 1);
            } else {
                // A current non-live row shows one fixed label once it has ended and a different
                // one while it has not.
                if (content.getEndTime() < time) {
                    holder.appointText.setText("回看中");
                } else {
                    holder.appointText.setText("抢先看中");
                }
            }
            holder.appointText.setVisibility(View.VISIBLE);

        } else {
            // Past program: the label is visible only on a time-shift channel, but its text and
            // code are still set.
            if (content.getEndTime() < time) {
                holder.appointText.setVisibility(isTimeShiftChannel ? View.VISIBLE : View.GONE);
                holder.appointText.setTextColor(whiteHalfColor);
                // Pay channels show a purchased or an unpurchased label, as AppointmentManager
                // reports. Either way they take code 2 for non-VIP users and 3 for VIP users.
                if (ChannelUtils.isPay(channel)) {
                    if (AppointmentManager.getInstance().isPurchased(channel)) {
                        holder.appointText.setText("可回看");
                    } else {
                        holder.appointText.setText("付费可看");
                    }
                    holder.stateIcon.setTag(R.id.tag_second, !isVip ? 2 : 3);
                } else if (TimeShiftManager.getInstance().isTimeShiftProgram(content)) {
                    holder.appointText.setText(R.string.time_shift);
                    if (!PlayerSettings.getInstance().isLoggedIn()) {
                        holder.stateIcon.setTag(R.id.tag_second, 2);
                    }
                } else {
                    // The configured backPlayText needs both a login and a network connection;
                    // otherwise defaultText is shown.
                    if(PlayerSettings.getInstance().isLoggedIn() && NetworkUtils.isConnected(context)){
                        holder.appointText.setText(backPlayText);
                    }else {
                        holder.appointText.setText(defaultText);
                    }
                    holder.stateIcon.setTag(R.id.tag_second, !isVip ? 2 : 3);
                }
            } else {
                // Upcoming program: a pay channel allows an appointment only once purchased.
                // Otherwise it shows the unpurchased label with code 2 or 3.
                holder.appointText.setVisibility(View.VISIBLE);

                if (ChannelUtils.isPay(channel)) {
                    if (AppointmentManager.getInstance().isPurchased(channel)) {
                        if (content.isAppointment()) {
                            holder.appointText.setText(R.string.already_appointment);
                        } else {
                            holder.appointText.setText(R.string.appointment);
                        }
                        holder.appointText.setBackgroundResource(R.drawable.bg_appointed_normal);
                    } else {
                        holder.appointText.setText("付费可看");
                        holder.stateIcon.setTag(R.id.tag_second, !isVip ? 2 : 3);
                    }
                } else {
                    // When ChannelUtils.isLunboChannel holds for a time-shift channel, an upcoming
                    // program gets a fixed label and code 2 or 3 instead of an appointment.
                    if (channel != null && ChannelUtils.isLunboChannel(channel) && isTimeShiftChannel) {
                        holder.appointText.setText("抢先看");
                        holder.stateIcon.setTag(R.id.tag_second, !isVip ? 2 : 3);
                    } else {
                        // Otherwise the appointment text shows whether this program is already
                        // booked, on the normal appointment background.
                        if (content.isAppointment()) {
                            holder.appointText.setText(R.string.already_appointment);
                        } else {
                            holder.appointText.setText(R.string.appointment);
                        }
                        holder.appointText.setBackgroundResource(R.drawable.bg_appointed_normal);
                    }
                }
            }
        }
    }

    @Override
    public ItemPresenter createItemPresenter() {
        return new ProgramPresenter();
    }

    public void setChannel(ChannelGroupOuterClass.Channel channel) {
        this.channel = channel;
    }

    public void setProgram(ProgramContent program) {
        this.program = program;
    }

    /**
     * A non-empty date puts a new ProgramContent holding only that date in front of the programs,
     * and the presenter draws it as a header row. Example: a date plus three programs gives four
     * items with the header first. An empty date, or a null or empty collection, passes the
     * programs through unchanged with no header.
     */
    public void setProgramsWithDate(String date, Collection<ProgramContent> programs) {
        if (TextUtils.isEmpty(date) || programs == null || programs.isEmpty()) {
            setItems(programs);
        } else {
            ProgramContent item = new ProgramContent();
            item.setDateStr(date);
            List<ProgramContent> items = new ArrayList<>();
            items.add(item);
            items.addAll(programs);
            setItems(items);
        }
    }

    public class ProgramPresenter extends ItemPresenter {
        @Override
        public void onViewAttached(ItemHolder viewHolder) {
            super.onViewAttached(viewHolder);
        }

        @Override
        public void onViewDetached(ItemHolder viewHolder) {
            super.onViewDetached(viewHolder);
        }

        /**
         * Every row is forced to the scaled itemWidth by itemHeight, overriding whatever size the
         * layout file declares.
         */
        @Override
        public ItemHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_list_item, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
            } else {
                params.width = itemWidth;
                params.height = itemHeight;
            }
            view.setLayoutParams(params);
            return new ProgramViewHolder(view);
        }

        /**
         * Items with a date string never reach the program binding. They show either the loading
         * row with a spinning image or the date text, and then return.
         */
        @Override
        public void bindViewHolder(ItemHolder viewHolder, Object item) {
            if (viewHolder == null) {
                return;
            }

            ProgramViewHolder holder = (ProgramViewHolder) viewHolder;
            ProgramContent programContent = (ProgramContent) item;
            if (!TextUtils.isEmpty(programContent.getDateStr())) {
                holder.programLayout.setVisibility(View.GONE);
                if (programContent.isLoading()) {
                    holder.loadLayout.setVisibility(View.VISIBLE);
                    holder.dateText.setVisibility(View.GONE);
                    holder.loadContentText.setText("节目内容加载中...");
                    ImageLoader2.loadImage(holder.loadImage.getContext(), R.drawable.ic_channel_loading_program, holder.loadImage);
                    AnimUtils.startRotation(holder.loadImage, 3000L, -1);
                } else {
                    holder.loadLayout.setVisibility(View.GONE);
                    holder.dateText.setVisibility(View.VISIBLE);
                    holder.dateText.setText(programContent.getDateStr());
                }
                return;
            }
            holder.dateText.setVisibility(View.GONE);
            holder.loadLayout.setVisibility(View.GONE);
            holder.programLayout.setVisibility(View.VISIBLE);

            // The holder and item are stored on the item view through ViewUtils, so code that only
            // has the view can find them. recycleViewHolder clears both.
            ViewUtils.setHolderTag(holder.itemView, holder);
            ViewUtils.setItemTag(holder.itemView, programContent);
            holder.timeText.setTextColor(whiteColor);
            holder.nameText.setTextColor(whiteColor);
            holder.nameText.setText(programContent.getTitle(context));
            // The time column prefers the pay program's index string on channels where
            // ChannelUtils.isVipVideo holds. It falls back to the play time when that string is
            // empty or missing.
            String indexStr = null;
            if (ChannelUtils.isVipVideo(channel) && programContent.getPayProgram() != null) {
                indexStr = programContent.getPayProgram().getIndexStr();
            }
            if (TextUtils.isEmpty(indexStr)) {
                indexStr = programContent.getPlaytime();
            }
            holder.timeText.setText(indexStr);
            holder.appointText.setBackgroundResource(0);

            ChannelGroupOuterClass.Channel playingChannel = ChannelPlayer.getCurrentChannel();
            // Here isCurrent means the playing channel owns this item. Selection also needs the
            // highlighted program to be this very instance.
            boolean isCurrent = playingChannel != null && ChannelPlayer.getCurrentChannel().getId().equals(programContent.getChannelId());
            boolean isSelected = isCurrent && program == programContent;
            bindProgramItem(programContent, holder, isSelected);
            // This overrides the color bindProgramItem set, so the select color survives only on
            // the selected row, which is recolored just below.
            holder.appointText.setTextColor(whiteColor);
            // getPlayingView inflates the stub on first use, so even hiding the view creates it.
            holder.getPlayingView().setVisibility(View.GONE);
            if (isCurrent && program == programContent) {
                holder.getPlayingView().setColorResource(selectColor);
                holder.getPlayingView().setVisibility(View.VISIBLE);
                holder.timeText.setTextColor(context.getResources().getColor(selectColor));
                holder.appointText.setTextColor(context.getResources().getColor(selectColor));
                holder.nameText.setTextColor(context.getResources().getColor(selectColor));
            }
            // Passes false, so the unfocused icon variants apply on first bind, even for the
            // selected row. renderItem later passes the real focus.
            applyStateIcon(holder, false);
        }

        /**
         * Ends any Animator stored under item_text_color_animator_id on the time and name texts,
         * which moves it to its end value before reuse. Then it drops the holder and item tags.
         */
        @Override
        public void recycleViewHolder(ItemHolder viewHolder) {
            ProgramViewHolder holder = (ProgramViewHolder) viewHolder;
            Object animatorObj = holder.timeText.getTag(R.id.item_text_color_animator_id);
            if (animatorObj != null && animatorObj instanceof Animator) {
                ((Animator) animatorObj).end();
            }

            animatorObj = holder.nameText.getTag(R.id.item_text_color_animator_id);
            if (animatorObj != null && animatorObj instanceof Animator) {
                ((Animator) animatorObj).end();
            }

            ViewUtils.setHolderTag(holder.itemView, null);
            ViewUtils.setItemTag(holder.itemView, null);
        }

    }

    /**
     * Switches a loading row to the error image and retry message and stops its rotation. Any
     * exception is swallowed, such as a holder of another type failing the cast.
     */
    public void showLoadError(ItemPresenter.ItemHolder viewHolder) {
        if (viewHolder == null) {
            Logger.i("ProgramListAdapter", "CategoryItemViewHolder is null");
            return;
        }
        try {
            ProgramViewHolder holder = (ProgramViewHolder) viewHolder;
            AnimUtils.stopAll();
            holder.loadImage.setImageResource(0);
            ImageLoader2.loadImage(holder.loadImage.getContext(), R.drawable.ic_channel_error_program, holder.loadImage);
            holder.loadContentText.setText("暂无数据\n请稍后重试");
            AnimUtils.stop(holder.loadImage);
        } catch (Exception e) {
        }
    }

    /**
     * Redraws a row when focus or scrolling changes. The item is looked up from the holder's
     * position, and bindProgramItem runs before the header check, so header rows pass through it
     * too.
     */
    public void renderItem(ItemPresenter.ItemHolder viewHolder, final boolean isScrolling, final boolean isFocus) {
        if (viewHolder == null) {
            Logger.i("ProgramListAdapter", "CategoryItemViewHolder is null");
            return;
        }
        final ProgramViewHolder holder = (ProgramViewHolder) viewHolder;
        // The focus background is set before the item lookup, so it changes even when no item is
        // found.
        if(isFocus) {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_btn_channellist_new);
        }else{
            viewHolder.itemView.setBackgroundResource(R.color.white_0);
        }
        ProgramContent item = (ProgramContent) getItem(getPosition(holder));
        if (item == null) {
            return;
        }
        ChannelGroupOuterClass.Channel playingChannel = ChannelPlayer.getCurrentChannel();

        final boolean isCurrent = playingChannel != null && ChannelPlayer.getCurrentChannel().getId().equals(item.getChannelId());
        boolean isSelected = isCurrent && program == item;
        bindProgramItem(item, holder, isSelected);
        if (!TextUtils.isEmpty(item.getDateStr())) {
            if (item.isLoading()) {
                holder.loadLayout.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.GONE);
                holder.programLayout.setVisibility(View.GONE);
            } else {
                holder.loadLayout.setVisibility(View.GONE);
                holder.dateText.setVisibility(View.VISIBLE);
                holder.programLayout.setVisibility(View.GONE);
            }
            return;
        }
        holder.dateText.setVisibility(View.GONE);
        holder.programLayout.setVisibility(View.VISIBLE);

        // Whether the row offers an appointment is read back from the label just bound, by
        // checking for a fixed keyword. Any failure leaves it false.
        boolean isAppointment = false;
        try {
            isAppointment = holder.appointText.getText().toString().contains("预约");
        } catch (Exception e) {
        }
        // Focus colors apply only while scrolling. A focused row that is not scrolling falls into
        // the selected or the normal branch.
        boolean hasFocus = isScrolling && isFocus;
        if (hasFocus) {
            ViewUtils.animateTextColor(whiteColor, holder.nameText);
            ViewUtils.animateTextColor(whiteColor, holder.timeText);
            ViewUtils.animateTextColor(whiteColor, holder.appointText);

            int appointBackResId = isAppointment ? R.drawable.bg_appointed_focus : 0;
            holder.appointText.setBackgroundResource(appointBackResId);
            holder.getPlayingView().setColorResource(R.color.white_100);
        } else if (isSelected) {
            // This local shadows the field: it holds the resolved color, while this.selectColor is
            // still the resource id for setColorResource.
            int selectColor = context.getResources().getColor(this.selectColor);
            holder.getPlayingView().setColorResource(this.selectColor);
            ViewUtils.animateTextColor(selectColor, holder.nameText);
            ViewUtils.animateTextColor(selectColor, holder.timeText);
            ViewUtils.animateTextColor(selectColor, holder.appointText);
            holder.appointText.setBackgroundResource(0);
        } else {
            int appointBackResId = isAppointment ? R.drawable.bg_appointed_normal : 0;
            holder.getPlayingView().setColorResource(R.color.white_100);
            ViewUtils.animateTextColor(whiteColor, holder.nameText);
            ViewUtils.animateTextColor(whiteColor, holder.timeText);
            ViewUtils.animateTextColor(whiteColor, holder.appointText);
            holder.appointText.setBackgroundResource(appointBackResId);
        }

        // The name scrolls as a marquee only while the row view itself holds focus.
        ViewUtils.setMarqueeEnabled(holder.nameText, holder.itemView.hasFocus());
        // Passing the real focus flag gives the focused row its focus icons and full alpha, with
        // no extra color animation.
        applyStateIcon(holder, isFocus);
    }

    /**
     * Holds the row's views, found once when the holder is created. playingView is not looked up
     * there.
     */
    public static class ProgramViewHolder extends ItemPresenter.ItemHolder {
        public TextView nameText;
        public TextView appointText;
        public TextView timeText;
        public ImageView stateIcon;

        public RelativeLayout programLayout;
        public TextView dateText;
        public LinearLayout loadLayout;
        public ImageView loadImage;
        public TextView loadContentText;
        public RhythmView playingView;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_program_name);
            appointText = itemView.findViewById(R.id.tv_appoint);
            timeText = itemView.findViewById(R.id.tv_play_time);
            programLayout = itemView.findViewById(R.id.tv_play_programlayout);
            dateText = itemView.findViewById(R.id.tv_play_date);
            loadLayout = itemView.findViewById(R.id.tv_play_load);
            loadImage = itemView.findViewById(R.id.tv_play_load_image);
            loadContentText = itemView.findViewById(R.id.tv_play_loadcontent);
            stateIcon = itemView.findViewById(R.id.tv_play_stateicon);
        }

        /**
         * A ViewStub can be inflated only once and then removes itself from the layout. The
         * inflated view is therefore cached here, and the stub is never looked up again. The new
         * view copies the row's selected state.
         */
        public RhythmView getPlayingView() {
            if (this.playingView == null) {
                this.playingView = (RhythmView) ((ViewStub) this.itemView.findViewById(R.id.playing_stub)).inflate();
                this.playingView.setSelected(this.itemView.isSelected());
                this.playingView.setOpenAnimation(true);
            }

            return this.playingView;
        }
    }
}
