/*
 * Renders a list of time-shift programs for the current channel. Each row shows either a
 * pay-program layout or a normal layout with play time, title, rhythm indicator and live-state
 * badge. ProgramAdapter inflates rows at a fixed scaled size, and onBindHolder sets text, pay tags
 * and the bubble background from the channel's pay, VIP and purchase state, read from singleton
 * managers. It then calls changeItemFocus to apply the unfocused look. changeItemFocus restyles
 * one row for focus and selection, and changeSelection moves the selected row given by
 * currentIndex; focusIndex marks the row that shows the living badge. Pay rows may start a
 * pay-status query whose result later replaces the pay tag text.
 */
package app.api;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.RhythmView;
import com.feiliu.pfnciydm.R;

public class ShiftProgramAdapter extends ListAdapterBase {
    public final Context context;

    /**
     * Row width taken from a scaled dimension resource; onCreateHolder forces every inflated row
     * to this width and to itemHeight.
     */
    public final int itemWidth;

    public final int itemHeight;

    /**
     * Bubble background for non-VIP users and for unlocked programs; it shares margin and corner
     * geometry with vipBg and differs only in border and gradient colors.
     */
    public final ShapeStyle focusedBg;

    /**
     * Bubble background for pay-program rows, and for VIP users on pay channels or on locked
     * programs.
     */
    public final ShapeStyle vipBg;

    public final ShapeStyle normalBg;

    /**
     * Color used as the background of the container or pay layout while a row is focused, in place
     * of the default timeshift drawable.
     */
    public final int clearColor;

    public final int whiteColor;

    public final int dimWhiteColor;

    public final int vipSelectedColor;

    public final int vipColor;

    /**
     * Index of the row that shows the living badge instead of the plain rhythm indicator;
     * onBindHolder and changeSelection compare each row's index with it.
     */
    public int focusIndex;

    /**
     * Index of the selected row. changeSelection does nothing when asked to select this same
     * index, and onBindHolder shows the rhythm or VIP rhythm only on the row at this index.
     */
    public int currentIndex;

    /**
     * Null until loadHints runs on the first bind; shown as the pay tag of past programs to VIP
     * users while the network is connected, with defaultHint used offline.
     */
    public String vipHint = null;

    public String defaultHint = null;

    /**
     * Only stored and returned through setSelectedHolder and getSelectedHolder; nothing else here
     * reads it.
     */
    public ProgramViewHolder selectedHolder = null;

    /**
     * Builds every size and shape once. Width-type dimensions are scaled with scaleWidth; heights
     * and the corner radius are scaled with scaleHeight.
     */
    public ShiftProgramAdapter(Context context, int currentIndex, int focusIndex) {
        this.context = context;
        this.currentIndex = currentIndex;
        this.focusIndex = focusIndex;

        Resources resources = context.getResources();
        DisplayUtils displayUtils = DisplayUtils.getInstance();
        this.itemWidth = displayUtils.scaleWidth((int) resources.getDimension(R.dimen.p_363));
        this.itemHeight = displayUtils.scaleHeight((int) resources.getDimension(R.dimen.p_177));

        final int margin = displayUtils.scaleWidth((int) resources.getDimension(R.dimen.p_11));
        final int cornerSize = displayUtils.scaleWidth((int) resources.getDimension(R.dimen.p_40));
        final int cornerRadius = displayUtils.scaleHeight((int) resources.getDimension(R.dimen.p_25));

        // The three shapes share one margin and the same corner settings and differ only in border
        // and gradient colors.
        focusedBg = new ShapeStyle();
        focusedBg.setMargins(0, 0, 0, 0, margin);
        focusedBg.setCornerStyle(cornerSize, cornerRadius, 1);
        focusedBg.setBorderColor(resources.getColor(R.color.colorModuleFocused));
        focusedBg.setGradientColors(resources.getColor(R.color.channel_start),
                resources.getColor(R.color.channel_end), 0);

        vipBg = new ShapeStyle();
        vipBg.setMargins(0, 0, 0, 0, margin);
        vipBg.setCornerStyle(cornerSize, cornerRadius, 1);
        vipBg.setBorderColor(resources.getColor(R.color.colorModuleVIP));
        // vipBg takes its gradient from literal ARGB values, while its border comes from a color
        // resource.
        vipBg.setGradientColors(0xffffbd8d, 0xffffe5d8, 0);

        normalBg = new ShapeStyle();
        normalBg.setMargins(0, 0, 0, 0, margin);
        normalBg.setCornerStyle(cornerSize, cornerRadius, 1);
        normalBg.setBorderColor(0xffdedbff);
        normalBg.setGradientColors(0xffe6b1ff, 0xffdedbff, 0);

        clearColor = resources.getColor(R.color.white_0);
        whiteColor = resources.getColor(R.color.white_100);
        dimWhiteColor = resources.getColor(R.color.white_60);
        vipSelectedColor = resources.getColor(R.color.vip_tag_content_select);
        vipColor = resources.getColor(R.color.vip_tag_content);
    }

    /**
     * Restyles one row. itemFocused means this row itself is focused, and the row counts as
     * selected when its index equals focusedIndex. hasFocus and isDateFocus only change the
     * unfocused colors, the triangle and the badge, and needResetSize restores the 1.0 scale when
     * true. Pay-program rows style the pay layout and VIP rhythm; other rows style the container,
     * time, title, rhythm and living badge. onBindHolder passes focusedIndex -1, hasFocus true and
     * no date focus; changeSelection passes -1 with its own focus flag.
     */
    public void changeItemFocus(ProgramViewHolder holder, boolean itemFocused,
                                ProgramContent program, boolean needResetSize,
                                int focusedIndex, boolean hasFocus, boolean isDateFocus) {
        // A null holder or program leaves the row untouched.
        if (holder == null || program == null)
            return;

        AppLog.log("ShiftProgramAdapter changeItemFocus itemFocused: " + itemFocused + ", dateFocus:" + isDateFocus + ",rvFocus:" + hasFocus + ",selectIndex:" + focusedIndex);
        View bubble = ProgramViewHolder.getBubble(holder);
        TextView titleText = ProgramViewHolder.getTitleText(holder);

        // With focusedIndex -1, as both callers here pass, a program at a real list position never
        // counts as selected.
        boolean isSelected = indexOf(program) == focusedIndex;

        // The pointer triangle shows only on a selected row that is not itself focused, and only
        // while hasFocus is false.
        if (itemFocused) {
            ProgramViewHolder.getTriangle(holder).setVisibility(View.GONE);
        } else {
            ProgramViewHolder.getTriangle(holder).setVisibility((isSelected) && !hasFocus ? View.VISIBLE : View.GONE);
        }

        ChannelGroupOuterClass.Channel curChannel = ChannelPlayer.getCurrentChannel();
        // Focused rows place the pay tag with scaled bottom and right margins of 126 and 10;
        // unfocused rows use 123 and 16.
        FrameLayout.LayoutParams payTagLayoutParam = (FrameLayout.LayoutParams) ProgramViewHolder.getPayTagText(holder).getLayoutParams();
        if (itemFocused) {
            payTagLayoutParam.bottomMargin = DisplayUtils.getInstance().scaleHeight(126);
            payTagLayoutParam.rightMargin = DisplayUtils.getInstance().scaleWidth(10);
            ProgramViewHolder.getPayTagText(holder).setLayoutParams(payTagLayoutParam);

        } else {
            payTagLayoutParam.bottomMargin = DisplayUtils.getInstance().scaleHeight(123);
            payTagLayoutParam.rightMargin = DisplayUtils.getInstance().scaleWidth(16);
        }
        ProgramViewHolder.getPayTagText(holder).setLayoutParams(payTagLayoutParam);

        // A pay program sends the row down the pay-layout path; the else branch touches only the
        // normal-layout views.
        if (program.getPayProgram() != null) {
            TextView payTitle = ProgramViewHolder.getPayTitleText(holder);
            View payLayout = ProgramViewHolder.getPayLayout(holder);
            if (itemFocused) {
                // The VIP rhythm is recolored only while it is visible, which onBindHolder and
                // changeSelection allow only on the selected pay row.
                if (ProgramViewHolder.getVipRhythm(holder).getVisibility() == View.VISIBLE) {
                    ProgramViewHolder.getVipRhythm(holder).setColorResource(R.color.vip_tag_content);
                }
                bubble.setVisibility(View.VISIBLE);
                payLayout.setBackgroundColor(clearColor);
                // Focused pay layouts grow to 1.1. The unfocused branch shrinks them back only
                // when needResetSize is true, and both callers here pass false, so the scale stays
                // until a call passes true.
                payLayout.setScaleX(1.1f);
                payLayout.setScaleY(1.1f);
                ViewUtils.setFocusedStyle(payTitle, true);
                payTitle.setTextColor(vipColor);
            } else {
                if (ProgramViewHolder.getVipRhythm(holder).getVisibility() == View.VISIBLE) {
                    // Unfocused selected pay rows color the rhythm by membership: VIP users get
                    // the selected VIP color and others the theme color. Unselected rows get the
                    // default rhythm drawable.
                    if (isSelected) {
                        if (AppConfig2.getInstance().isVip()) {
                            ProgramViewHolder.getVipRhythm(holder).setColorResource(R.color.vip_tag_content_select);
                        } else {
                            ProgramViewHolder.getVipRhythm(holder).setColorResource(R.color.theme_page_color);
                        }
                    } else {
                        ProgramViewHolder.getVipRhythm(holder).setColor(R.drawable.live_navi_rhy_item_background);
                    }
                }
                payLayout.setBackgroundResource(R.drawable.bg_timeshift_default);
                bubble.setVisibility(View.GONE);
                // A selected title uses the selected VIP color on pay channels and white
                // elsewhere; unselected titles are dimmed.
                if (isSelected) {
                    payTitle.setTextColor(ChannelUtils.isPay(curChannel) ? vipSelectedColor : whiteColor);
                } else {
                    payTitle.setTextColor(dimWhiteColor);
                }
                if (needResetSize) {
                    payLayout.setScaleX(1.0f);
                    payLayout.setScaleY(1.0f);
                }
                ViewUtils.setFocusedStyle(payTitle, false);
            }
        } else {
            // On VIP-live channels isVipItem is true when VIP is required and the channel is not
            // limited free. It is false for VIP-video channels that are already purchased.
            // Otherwise it becomes true when the program is neither free to time-shift nor
            // playing, or when the channel is a pay channel and the program is not playing.
            boolean isVipItem = false;
            if (ChannelUtils.isVipLive(curChannel)) {
                if (!FreeChannelManager.getInstance().isLimitedFree(curChannel)) {
                    isVipItem = FreeChannelManager.getInstance().isVipRequired(curChannel);
                }
            } else if (!ChannelUtils.isVipVideo(curChannel) || !AppointmentManager.getInstance().isPurchased(curChannel)) {
                isVipItem = !TimeShiftManager.getInstance().isFree(program) && !program.isPlaying();
                if (TimeShiftManager.getInstance().isFree(program) && canShift(program)) {
                    isVipItem = true;
                }
                // On a pay channel every non-playing program becomes a VIP item, whatever the free
                // time-shift checks above decided.
                if (ChannelUtils.isPay(ChannelPlayer.getCurrentChannel()) && !program.isPlaying()) {
                    isVipItem = true;
                }
            }
            // A focused, selected row on a pay channel gets the VIP-playing badge; otherwise the
            // play badge needs selection without date focus. The unfocused branch below may
            // replace this badge again.
            boolean isVipChannel = isSelected && itemFocused && ChannelUtils.isPay(curChannel);
            if (isVipChannel) {
                ProgramViewHolder.getLivingView(holder).setBackgroundResource(R.drawable.bg_liveing_timeshift_vipplaying);
            } else {
                ProgramViewHolder.getLivingView(holder).setBackgroundResource(isSelected && !isDateFocus ? R.drawable.bg_liveing_timeshift_play : R.drawable.bg_liveing_timeshift_default);
            }
            LinearLayout container = ProgramViewHolder.getContainer(holder);
            TextView timeText = ProgramViewHolder.getTimeText(holder);
            RhythmView rhythm = ProgramViewHolder.getRhythm(holder);
            // isPay marks the selected row of a pay channel; both branches below check it before
            // isVipItem.
            boolean isPay = isSelected && ChannelUtils.isPay(curChannel);
            // Focused rows clear the container background and show the bubble. Rhythm, time and
            // title take the VIP color when isPay or isVipItem is true and white otherwise. The
            // live-state text and live rhythm use VIP colors only when isPay is true.
            if (itemFocused) {
                bubble.setVisibility(View.VISIBLE);
                container.setBackgroundColor(clearColor);
                if (isPay) {
                    rhythm.setColorResource(R.color.vip_tag_content);
                    timeText.setTextColor(vipColor);
                    titleText.setTextColor(vipColor);
                    ProgramViewHolder.getLiveRhythm(holder).setColorResource(R.color.vip_tag_content_select);
                    ProgramViewHolder.getLiveStateText(holder).setTextColor(vipSelectedColor);
                } else {
                    if (isVipItem) {
                        rhythm.setColorResource(R.color.vip_tag_content);
                    } else {
                        rhythm.setColor(R.drawable.live_navi_rhy_item_background);
                    }
                    timeText.setTextColor(isVipItem ? vipColor : whiteColor);
                    titleText.setTextColor(isVipItem ? vipColor : whiteColor);
                    ProgramViewHolder.getLiveRhythm(holder).setColor(R.drawable.live_navi_rhy_item_background);
                    ProgramViewHolder.getLiveStateText(holder).setTextColor(Color.WHITE);
                }
                ViewUtils.setFocusedStyle(titleText, true);
            } else {
                if (needResetSize) {
                    container.setScaleX(1.0f);
                    container.setScaleY(1.0f);
                }
                // Unfocused rhythm drawable: a pay-channel selected row without date focus uses
                // the unselected-pay drawable and the VIP-living badge. Other selected rows use
                // the VIP or blue drawable according to isVipItem. Unselected rows use the normal
                // drawable when hasFocus is true and the gray one otherwise.
                int rhythmId = 0;
                if (isPay && !isDateFocus) {
                    ProgramViewHolder.getLivingView(holder).setBackgroundResource(R.drawable.bg_liveing_timeshift_vipliving);
                    rhythmId = R.drawable.live_navi_rhy_item_background_unselectpay;
                    ProgramViewHolder.getLiveStateText(holder).setTextColor(vipColor);
                    ProgramViewHolder.getLiveRhythm(holder).setColorResource(R.color.vip_tag_content);

                } else {
                    ProgramViewHolder.getLiveStateText(holder).setTextColor(Color.WHITE);
                    ProgramViewHolder.getLiveRhythm(holder).setColor(R.drawable.live_navi_rhy_item_background);
                    if (isSelected) {
                        rhythmId = isVipItem ? R.drawable.live_navi_rhy_item_background_vip : R.drawable.live_navi_rhy_item_background_blue;
                    } else {
                        rhythmId = hasFocus ? R.drawable.live_navi_rhy_item_background : R.drawable.live_navi_rhy_item_background_gray;
                    }
                }
                rhythm.setColor(rhythmId);
                bubble.setVisibility(View.GONE);
                container.setBackgroundResource(R.drawable.bg_timeshift_default);
                boolean isVipUser = AppConfig2.getInstance().isVip();
                // Both variables receive the same value on every path, so time and title always
                // share one color. Example: a selected row without date focus on a non-pay
                // channel, with a VIP user and isVipItem true, gets vipSelectedColor. The same row
                // with date focus gets white, and an unselected row stays dimmed.
                int color = dimWhiteColor, timeTextColor = dimWhiteColor;
                if (isSelected && !isDateFocus) {
                    color = isVipUser && isVipItem ? vipSelectedColor : dimWhiteColor;
                    timeTextColor = isVipUser && isVipItem ? vipSelectedColor : dimWhiteColor;
                } else if (isSelected && isDateFocus) {
                    color = whiteColor;
                    timeTextColor = whiteColor;
                }

                // On pay channels this overrides the choice above for the selected row without
                // date focus: VIP users get the selected VIP color and others the theme color.
                if (isPay && !isDateFocus) {
                    color = isVipUser ? vipSelectedColor : ResourceUtils2.getColor(AppContext.context, R.color.theme_page_color);
                    timeTextColor = isVipUser ? vipSelectedColor : ResourceUtils2.getColor(AppContext.context, R.color.theme_page_color);
                }
                timeText.setTextColor(color);
                titleText.setTextColor(timeTextColor);
                ViewUtils.setFocusedStyle(titleText, false);
            }
        }
    }

    /**
     * Moves the selection marker from currentIndex to index. The old row, when it has a
     * ProgramViewHolder, loses its rhythm and live indicators, is restyled as unselected and gets
     * the default badge. The new row shows the VIP rhythm, or the living badge with the live
     * rhythm when it is the focusIndex row, or else the plain rhythm, and gets the play badge. The
     * new row is not passed through changeItemFocus here.
     */
    public void changeSelection(int index, boolean focus) {
        if (currentIndex == index) {
            return;
        }

        // When the holder found is not a ProgramViewHolder, that row's views are skipped, but
        // currentIndex still changes at the end.
        ItemPresenter.ItemHolder oldItem = findViewHolder(currentIndex);
        Object oldProgram = getItem(currentIndex);
        if (oldItem instanceof ProgramViewHolder) {
            ProgramViewHolder holder = (ProgramViewHolder) oldItem;
            ProgramViewHolder.getLiveRhythm(holder).setVisibility(View.GONE);
            if ((oldProgram instanceof ProgramContent) && ((ProgramContent) oldProgram).getPayProgram() != null) {
                ProgramViewHolder.getVipRhythm(holder).setVisibility(View.GONE);
            } else {
                ProgramViewHolder.getRhythm(holder).setVisibility(View.GONE);
                // The living badge stays visible on the old row when that row is the focusIndex
                // row.
                if (currentIndex == this.focusIndex)
                    ProgramViewHolder.getLivingView(holder).setVisibility(View.VISIBLE);
            }
            currentIndex = index;
            if (oldProgram instanceof ProgramContent) {
                changeItemFocus(holder, false, (ProgramContent) oldProgram, false, -1, focus, false);
            }
            // Runs after changeItemFocus, so the default badge replaces whatever badge that call
            // set.
            ProgramViewHolder.getLivingView(holder).setBackgroundResource(R.drawable.bg_liveing_timeshift_default);
        }

        ItemPresenter.ItemHolder newItem = findViewHolder(index);
        if (newItem instanceof ProgramViewHolder) {
            Object newProgram = getItem(index);
            ProgramViewHolder holder = (ProgramViewHolder) newItem;
            if ((newProgram instanceof ProgramContent) && ((ProgramContent) newProgram).getPayProgram() != null) {
                ProgramViewHolder.getVipRhythm(holder).setVisibility(View.VISIBLE);
            } else {
                ProgramViewHolder.getLiveRhythm(holder).setVisibility(View.GONE);
                // The index >= 0 test keeps a negative index from matching a negative focusIndex.
                if (index == focusIndex && index >= 0) {
                    ProgramViewHolder.getRhythm(holder).setVisibility(View.GONE);
                    ProgramViewHolder.getLivingView(holder).setVisibility(View.VISIBLE);
                    ProgramViewHolder.getLiveRhythm(holder).setVisibility(View.VISIBLE);
                } else {
                    ProgramViewHolder.getRhythm(holder).setVisibility(View.VISIBLE);
                    ProgramViewHolder.getLivingView(holder).setVisibility(View.GONE);
                }
            }
            // The play badge is set on the new row on both layout paths, even when the living
            // badge is hidden.
            ProgramViewHolder.getLivingView(holder).setBackgroundResource(R.drawable.bg_liveing_timeshift_play);
        }
        // Set again here so currentIndex changes even when the old row had no ProgramViewHolder.
        currentIndex = index;
    }

    public int getSelectedIndex() {
        return currentIndex;
    }

    public ProgramViewHolder getSelectedHolder() {
        return selectedHolder;
    }

    /**
     * Loads both hint texts from the config manager once. When vipHint already holds text, the
     * method returns at once and leaves defaultHint as it is. Empty config values fall back to a
     * string resource for vipHint and to a literal for defaultHint.
     */
    public final void loadHints() {
        if (!TextUtils.isEmpty(vipHint)) return;
        String vipDoc = ConfigManager.getInstance().getString("common_document", "document_vip_channellist");
        if (!TextUtils.isEmpty(vipDoc)) {
            vipHint = vipDoc;
        } else {
            vipHint = context.getResources().getString(R.string.back_play_ad_free);
        }
        String defaultDoc = ConfigManager.getInstance().getString("common_document", "document_default_channellist");
        if (!TextUtils.isEmpty(defaultDoc)) {
            defaultHint = defaultDoc;
        } else {
            defaultHint = "会员可回看";
        }
    }

    /**
     * Decides whether a program is locked on the given channel, checking in this order. Null input
     * gives false, and a pay channel always locks. A VIP-video channel locks when it is not
     * purchased and the pay program needs payment. A VIP-live channel locks when it is not
     * purchased and VIP is required. Any other channel locks a program that is neither playing nor
     * free to time-shift. Example: a past, non-free program on an ordinary channel returns true.
     */
    public final boolean isLocked(ChannelGroupOuterClass.Channel channel, ProgramContent program) {
        if (channel == null || program == null) return false;
        if (ChannelUtils.isPay(channel)) return true;

        // Only VIP-video channels read the pay program here, and a null pay program means
        // unlocked.
        if (ChannelUtils.isVipVideo(channel)) {
            ChannelListPayResp.PayProgram payProgram = program.getPayProgram();
            return !AppointmentManager.getInstance().isPurchased(channel) && payProgram != null && payProgram.needPayStatu();
        }

        if (ChannelUtils.isVipLive(channel)) {
            if (AppointmentManager.getInstance().isPurchased(channel))
                return false;
            return FreeChannelManager.getInstance().isVipRequired(channel);
        }

        return !program.isPlaying() && !TimeShiftManager.getInstance().isFree(program);
    }

    public void setFocusIndex(int focusIndex) {
        this.focusIndex = focusIndex;
    }

    public void setSelectedHolder(ProgramViewHolder selectedHolder) {
        this.selectedHolder = selectedHolder;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Each call returns a new ProgramAdapter, an inner presenter that reads this adapter's
     * context, sizes, shapes and indexes.
     */
    @Override
    public ItemPresenter createPresenter() {
        return new ProgramAdapter();
    }

    public final boolean canShift(ProgramContent program) {
        return false;
    }

    /**
     * Looks up every child view once, when the row is created; the static getters simply return
     * those fields. One holder serves both layouts, and onBindHolder toggles which group is
     * visible.
     */
    public static class ProgramViewHolder extends ItemPresenter.ItemHolder {

        public final View bubble;
        /**
         * The container, time, rhythm, live-state text, living badge and title belong to the
         * normal layout, whose container onBindHolder hides for pay programs.
         */
        public final LinearLayout container;
        public final TextView timeText;
        public final RhythmView rhythm;

        public final TextView liveStateText;
        public final View livingView;
        public final TextView titleText;

        /**
         * payLayout, payTitleText and vipRhythm serve pay-program rows, while payTagText carries
         * the labels of both layouts.
         */
        public final View payLayout;
        public final TextView payTagText;
        public final TextView payTitleText;
        public final RhythmView vipRhythm;

        /**
         * Shown only on the focusIndex row while that row is also the selected one.
         */
        public final RhythmView liveRhythm;

        public final View triangle;

        public ProgramViewHolder(View itemView) {
            super(itemView);

            this.bubble = itemView.findViewById(R.id.v_program_bubble);

            this.container = itemView.findViewById(R.id.fl_program_container);
            this.timeText = itemView.findViewById(R.id.tv_program_time);
            this.rhythm = itemView.findViewById(R.id.rv_program_rhythm);
            this.liveStateText = itemView.findViewById(R.id.rv_program_livestate);
            this.livingView = itemView.findViewById(R.id.tv_program_living);
            this.titleText = itemView.findViewById(R.id.tv_program_title);

            this.payLayout = itemView.findViewById(R.id.v_program_paylayout);
            this.payTagText = itemView.findViewById(R.id.v_program_payTag);
            this.payTitleText = itemView.findViewById(R.id.v_program_payTitle);
            this.vipRhythm = itemView.findViewById(R.id.v_program_rhythm);

            this.liveRhythm = itemView.findViewById(R.id.rv_program_liverhythm);

            this.triangle = itemView.findViewById(R.id.v_program_triangle);
        }

        public static TextView getPayTitleText(ProgramViewHolder holder) {
            return holder.payTitleText;
        }

        public static RhythmView getVipRhythm(ProgramViewHolder holder) {
            return holder.vipRhythm;
        }

        public static TextView getLiveStateText(ProgramViewHolder holder) {
            return holder.liveStateText;
        }

        public static RhythmView getRhythm(ProgramViewHolder holder) {
            return holder.rhythm;
        }

        public static TextView getTimeText(ProgramViewHolder holder) {
            return holder.timeText;
        }

        public static TextView getTitleText(ProgramViewHolder holder) {
            return holder.titleText;
        }

        public static View getLivingView(ProgramViewHolder holder) {
            return holder.livingView;
        }

        public static View getTriangle(ProgramViewHolder holder) {
            return holder.triangle;
        }

        public static TextView getPayTagText(ProgramViewHolder holder) {
            return holder.payTagText;
        }

        public static RhythmView getLiveRhythm(ProgramViewHolder holder) {
            return holder.liveRhythm;
        }

        public static View getBubble(ProgramViewHolder holder) {
            return holder.bubble;
        }

        public static LinearLayout getContainer(ProgramViewHolder holder) {
            return holder.container;
        }

        public static View getPayLayout(ProgramViewHolder holder) {
            return holder.payLayout;
        }
    }

    public class ProgramAdapter extends ItemPresenter {

        @Override
        public ItemPresenter.ItemHolder onCreateHolder(ViewGroup parent) {
            // Inflated without attaching to the parent. The width and height are then forced to
            // itemWidth and itemHeight, and new layout params are created when the inflated view
            // has none.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_shift_program, parent, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
            } else {
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
            }
            itemView.setLayoutParams(layoutParams);
            return new ProgramViewHolder(itemView);
        }

        @Override
        public void onUnbindHolder(ItemPresenter.ItemHolder holder) {
        }

        @Override
        public void onBindHolder(ItemPresenter.ItemHolder holder, Object item) {
            // Holders of another type, or items that are not ProgramContent, are left unbound.
            if (!(holder instanceof ProgramViewHolder) || !(item instanceof ProgramContent))
                return;

            // Runs before either branch, so vipHint and defaultHint are set by the time a past
            // program needs them.
            loadHints();

            ProgramViewHolder programHolder = (ProgramViewHolder) holder;
            ProgramContent program = (ProgramContent) item;

            // The pay tag and live rhythm start hidden on each bind, and only the branches below
            // show them again, so state from an earlier binding does not carry over.
            ProgramViewHolder.getPayTagText(programHolder).setVisibility(View.GONE);
            ProgramViewHolder.getLiveRhythm(programHolder).setVisibility(View.GONE);
            ChannelListPayResp.PayProgram payProgram = program.getPayProgram();
            ChannelGroupOuterClass.Channel channel = ChannelPlayer.getCurrentChannel();
            // Computed for every row but read only in the final bubble-background choice of the
            // normal-layout branch.
            boolean isLocked = isLocked(channel, program);
            // Pay-program rows hide the normal layout and the bubble and show the pay layout with
            // the title and a VIP-colored tag.
            if (payProgram != null) {
                ProgramViewHolder.getBubble(programHolder).setVisibility(View.GONE);
                ProgramViewHolder.getContainer(programHolder).setVisibility(View.GONE);
                ProgramViewHolder.getPayLayout(programHolder).setVisibility(View.VISIBLE);
                ProgramViewHolder.getPayTitleText(programHolder).setText(program.getTitle());
                ProgramViewHolder.getPayTagText(programHolder).setVisibility(View.VISIBLE);
                ProgramViewHolder.getPayTagText(programHolder).setTextColor(vipColor);
                ProgramViewHolder.getPayTagText(programHolder).setBackgroundResource(R.drawable.bg_payprogram_pay);

                // Without access and outside VIP-only mode, the tag text is left to a pay-status
                // query; PayStatusCallback later sets the limited-free or VIP-viewable label.
                // Otherwise the VIP-exclusive label is set at once.
                boolean appointment = AppointmentManager.getInstance().hasAccess(channel);
                if (!appointment && !PlayerSettings.getInstance().isVipOnly()) {
                    PayManager.getInstance().queryPayStatus(channel.getId(), payProgram, new PayStatusCallback(this, programHolder));
                } else {
                    ProgramViewHolder.getPayTagText(programHolder).setText("会员专享");
                }

                ProgramViewHolder.getVipRhythm(programHolder).setColor(R.drawable.live_navi_rhy_item_background);
                // The VIP rhythm shows only on the selected pay row; changeSelection toggles it
                // afterwards.
                int selectIndex = indexOf(item);
                if (selectIndex == currentIndex) {
                    ProgramViewHolder.getVipRhythm(programHolder).setVisibility(View.VISIBLE);
                } else {
                    ProgramViewHolder.getVipRhythm(programHolder).setVisibility(View.GONE);
                }
                // Pay rows use vipBg whatever the user's membership.
                ProgramViewHolder.getBubble(programHolder).setBackground(vipBg);
            } else {
                // timeShift means the program is free to time-shift; appointment means a pay
                // channel the user has access to.
                boolean timeShift = TimeShiftManager.getInstance().isFree(program);
                boolean appointment = ChannelUtils.isPay(channel) && AppointmentManager.getInstance().hasAccess(channel);
                // Live-state text: playing programs are live, programs that ended before the
                // server time are replays, and the rest are early previews.
                if (program.isPlaying()) {
                    ProgramViewHolder.getLiveStateText(programHolder).setText("直播中");
                } else if (program.getEndTime() < AppConfig2.getInstance().getServerTime()) {
                    ProgramViewHolder.getLiveStateText(programHolder).setText("回看中");
                } else {
                    ProgramViewHolder.getLiveStateText(programHolder).setText("抢先看中");
                }

                // VIP-live channels show the tag only when VIP is required. It reads limited-free
                // when the channel is limited free, and otherwise VIP-viewable, or VIP-exclusive
                // in VIP-only mode.
                if (ChannelUtils.isVipLive(channel)) {
                    if (!FreeChannelManager.getInstance().isVipRequired(channel)) {
                        ProgramViewHolder.getPayTagText(programHolder).setVisibility(View.GONE);
                    } else {
                        ProgramViewHolder.getPayTagText(programHolder).setVisibility(View.VISIBLE);
                        ProgramViewHolder.getPayTagText(programHolder).setBackgroundResource(R.drawable.bg_payprogram_pay);

                        if (FreeChannelManager.getInstance().isLimitedFree(channel)) {
                            ProgramViewHolder.getPayTagText(programHolder).setText("限免");
                        } else {
                            ProgramViewHolder.getPayTagText(programHolder).setText(!PlayerSettings.getInstance().isVipOnly() ? "会员可看" : "会员专享");
                        }
                    }
                } else if (!timeShift && !program.isPlaying() && !appointment) {
                    // Other channels show the tag only for a program that is neither free to
                    // time-shift nor playing, on a channel without pay access.
                    ProgramViewHolder.getPayTagText(programHolder).setVisibility(View.VISIBLE);
                    ProgramViewHolder.getPayTagText(programHolder).setBackgroundResource(R.drawable.bg_payprogram_pay);

                    // Inside this branch appointment is false, so any pay channel reaching this
                    // test lacks access; non-pay channels fall through to the time checks.
                    if (ChannelUtils.isPay(channel) && !AppointmentManager.getInstance().hasAccess(channel)) {
                        ProgramViewHolder.getPayTagText(programHolder).setText("会员可看");
                    } else if (program.getEndTime() < AppConfig2.getInstance().getServerTime()) {
                        // Past programs: VIP users see vipHint when online or defaultHint when
                        // offline, in the VIP tag style. Other users get the normal tag style, and
                        // no text is set here.
                        if (AppConfig2.getInstance().isVip()) {
                            if (NetworkUtils.isConnected(context)) {
                                ProgramViewHolder.getPayTagText(programHolder).setText(vipHint);
                            } else {
                                ProgramViewHolder.getPayTagText(programHolder).setText(defaultHint);
                            }
                            ViewUtils2.showVipTag(ProgramViewHolder.getPayTagText(programHolder));
                        } else {
                            ViewUtils2.showNormalTag(ProgramViewHolder.getPayTagText(programHolder));
                        }
                    } else {
                        // Future programs show the members-preview label to logged-in users and
                        // the plain preview label otherwise.
                        if (AppConfig2.getInstance().isLoggedIn()) {
                            ProgramViewHolder.getPayTagText(programHolder).setText("会员抢先看");
                        } else {
                            ProgramViewHolder.getPayTagText(programHolder).setText("抢先看");
                        }
                    }
                } else {
                    ProgramViewHolder.getPayTagText(programHolder).setVisibility(View.GONE);
                }

                // Normal rows hide the pay layout and reset both rhythms to the default drawable
                // before their visibility is chosen.
                ProgramViewHolder.getPayLayout(programHolder).setVisibility(View.GONE);
                ProgramViewHolder.getBubble(programHolder).setVisibility(View.VISIBLE);
                ProgramViewHolder.getContainer(programHolder).setVisibility(View.VISIBLE);

                ProgramViewHolder.getRhythm(programHolder).setColor(R.drawable.live_navi_rhy_item_background);
                ProgramViewHolder.getLiveRhythm(programHolder).setColor(R.drawable.live_navi_rhy_item_background);

                ProgramViewHolder.getTimeText(programHolder).setText(program.getPlaytime());
                ProgramViewHolder.getTitleText(programHolder).setText(program.getTitle());

                // Indicator visibility: the focusIndex row shows the living badge with the play
                // background, plus the live rhythm when it is also currentIndex. The currentIndex
                // row alone shows the plain rhythm, and other rows show neither. Example:
                // focusIndex 3 and currentIndex 5 give row 3 the badge, row 5 the rhythm and row 4
                // nothing.
                int selectIndex = indexOf(item);
                if (selectIndex == focusIndex) {

                    if (selectIndex == currentIndex) {
                        ProgramViewHolder.getRhythm(programHolder).setVisibility(View.GONE);
                        ProgramViewHolder.getLivingView(programHolder).setVisibility(View.VISIBLE);
                        ProgramViewHolder.getLiveRhythm(programHolder).setVisibility(View.VISIBLE);
                    } else {
                        ProgramViewHolder.getRhythm(programHolder).setVisibility(View.GONE);
                        ProgramViewHolder.getLivingView(programHolder).setVisibility(View.VISIBLE);
                    }
                    ProgramViewHolder.getLivingView(programHolder).setBackgroundResource(R.drawable.bg_liveing_timeshift_play);
                } else if (selectIndex == currentIndex) {
                    ProgramViewHolder.getRhythm(programHolder).setVisibility(View.VISIBLE);
                    ProgramViewHolder.getLivingView(programHolder).setVisibility(View.GONE);
                } else {
                    ProgramViewHolder.getRhythm(programHolder).setVisibility(View.GONE);
                    ProgramViewHolder.getLivingView(programHolder).setVisibility(View.GONE);
                }

                // Non-VIP users always get focusedBg. VIP users get vipBg on pay channels or for
                // locked programs, and focusedBg otherwise.
                if (!AppConfig2.getInstance().isVip()) {
                    ProgramViewHolder.getBubble(programHolder).setBackground(focusedBg);
                } else if (ChannelUtils.isPay(channel)) {
                    ProgramViewHolder.getBubble(programHolder).setBackground(vipBg);
                } else {
                    if (isLocked) {
                        ProgramViewHolder.getBubble(programHolder).setBackground(vipBg);
                    } else {
                        ProgramViewHolder.getBubble(programHolder).setBackground(focusedBg);
                    }
                }
            }

            // Every bind ends with the unfocused, unselected look. With focusedIndex -1 no row
            // counts as selected, so the living badge background set above is replaced by the
            // default one. hasFocus true picks the normal rhythm drawable over the gray one.
            changeItemFocus(programHolder, false, program, false, -1, true, false);
        }
    }
}
