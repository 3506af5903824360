/*
 * Holds named int constants, one per animation entry, in a final class with only static fields.
 * Each field is a compile-time constant, so Java copies its value into any class that reads it;
 * callers must be recompiled if a value changes.
 */
package com.ralredor.tvcore;

/**
 * Fields run in alphabetical order by name, and their values rise in the same order.
 */
public final class R$anim {
    /**
     * The values are not contiguous, so code should never reach one entry by adding an offset to
     * another; always use the field by name.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int album_tip_txt = 2130771980;
    /**
     * Here the sequence skips a value: 2130771980 is followed by 2130771982, not 2130771981.
     */
    public static final int anim_channelinfo = 2130771982;
    public static final int arrow_translation = 2130771985;
    public static final int bottom_in = 2130771986;
    public static final int bottom_in_300 = 2130771987;
    public static final int bottom_out = 2130771988;
    /**
     * These checkbox and radio entries form one unbroken run, from 2130771989 up to 2130772000.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771989;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771990;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771991;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771992;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771993;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771994;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771995;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771996;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771997;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771998;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771999;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772000;
    /**
     * Gaps reappear from here on. For example, gradually_out is 2130772007 and the next field,
     * mainmenu_left_hide_in, is 2130772014.
     */
    public static final int click_family_scale = 2130772003;
    public static final int gradually_in = 2130772006;
    public static final int gradually_out = 2130772007;
    public static final int mainmenu_left_hide_in = 2130772014;
    public static final int mainmenu_left_hide_out = 2130772015;
    public static final int mainmenu_left_in = 2130772016;
    public static final int mainmenu_left_out = 2130772017;
    public static final int red_cycle = 2130772019;
    public static final int red_shake = 2130772021;
    public static final int right_in = 2130772022;
    public static final int scan_translation = 2130772026;
    public static final int set_album_tip_anim = 2130772027;
    /**
     * The last and highest value. A new entry is not guaranteed the next number, since values
     * already skip within the list.
     */
    public static final int top_in = 2130772030;
}
