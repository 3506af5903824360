/*
 * Holds twenty-two string values, each with a getter and a setter. Twenty of the getters return
 * the stored field unchanged. getH5ChannelUrl and getH5ChannelBgUrl instead take an Android
 * Context, pass the stored value through UrlUtils.resolveUrl and write the result back into the
 * field. Those two reads therefore change the object's state, and a later read passes the previous
 * result back into resolveUrl. Calling the matching setter puts a new raw value in place before
 * the next read.
 */
package com.ralredor.tvcore.event.entity;

import android.content.Context;

import app.api.UrlUtils;

public class EventResponse {
    private String equityEndTipBg;

    private String equityEndTipBtn;

    private String equityTipBg;

    private String equityTipBtn;

    /**
     * Kept as plain text; nothing in this class parses it as a date, so callers must handle its
     * format.
     */
    private String equityTipDate;

    private String qrcode;

    /**
     * This and the next two fields are strings rather than booleans, and no getter here interprets
     * them, so callers decide what counts as on or off.
     */
    private String switchConfig;

    private String vipSwitch;

    private String unVipSwitch;

    private String centerQrCode;

    private String inviteCenterQrCode;

    private String centerBg;

    private String inviteCenterBg;

    private String menuTitle;

    private String menuSubtitle;

    private String menuCategoryTitle;

    private String freeMenuTitle;

    private String freeMenuSubtitle;

    private String freeMenuCategoryTitle;

    /**
     * Holds whatever setH5ChannelUrl stored until getH5ChannelUrl runs, and from then on holds the
     * value resolveUrl returned.
     */
    private String h5ChannelUrl;

    private String h5ChannelBgUrl;

    private String h5ChannelTitle;

    public String getEquityEndTipBg() {
        return equityEndTipBg;
    }

    public void setEquityEndTipBg(String equityEndTipBg) {
        this.equityEndTipBg = equityEndTipBg;
    }

    public String getEquityEndTipBtn() {
        return equityEndTipBtn;
    }

    public void setEquityEndTipBtn(String equityEndTipBtn) {
        this.equityEndTipBtn = equityEndTipBtn;
    }

    public String getEquityTipBg() {
        return equityTipBg;
    }

    public void setEquityTipBg(String equityTipBg) {
        this.equityTipBg = equityTipBg;
    }

    public String getEquityTipBtn() {
        return equityTipBtn;
    }

    public void setEquityTipBtn(String equityTipBtn) {
        this.equityTipBtn = equityTipBtn;
    }

    public String getEquityTipDate() {
        return equityTipDate;
    }

    public void setEquityTipDate(String equityTipDate) {
        this.equityTipDate = equityTipDate;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getSwitchConfig() {
        return switchConfig;
    }

    public void setSwitchConfig(String switchConfig) {
        this.switchConfig = switchConfig;
    }

    public String getVipSwitch() {
        return vipSwitch;
    }

    public void setVipSwitch(String vipSwitch) {
        this.vipSwitch = vipSwitch;
    }

    public String getUnVipSwitch() {
        return unVipSwitch;
    }

    public void setUnVipSwitch(String unVipSwitch) {
        this.unVipSwitch = unVipSwitch;
    }

    public String getCenterQrCode() {
        return centerQrCode;
    }

    public void setCenterQrCode(String centerQrCode) {
        this.centerQrCode = centerQrCode;
    }

    public String getInviteCenterQrCode() {
        return inviteCenterQrCode;
    }

    public void setInviteCenterQrCode(String inviteCenterQrCode) {
        this.inviteCenterQrCode = inviteCenterQrCode;
    }

    public String getCenterBg() {
        return centerBg;
    }

    public void setCenterBg(String centerBg) {
        this.centerBg = centerBg;
    }

    public String getInviteCenterBg() {
        return inviteCenterBg;
    }

    public void setInviteCenterBg(String inviteCenterBg) {
        this.inviteCenterBg = inviteCenterBg;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getMenuSubtitle() {
        return menuSubtitle;
    }

    public void setMenuSubtitle(String menuSubtitle) {
        this.menuSubtitle = menuSubtitle;
    }

    public String getMenuCategoryTitle() {
        return menuCategoryTitle;
    }

    public void setMenuCategoryTitle(String menuCategoryTitle) {
        this.menuCategoryTitle = menuCategoryTitle;
    }

    public String getFreeMenuTitle() {
        return freeMenuTitle;
    }

    public void setFreeMenuTitle(String freeMenuTitle) {
        this.freeMenuTitle = freeMenuTitle;
    }

    public String getFreeMenuSubtitle() {
        return freeMenuSubtitle;
    }

    public void setFreeMenuSubtitle(String freeMenuSubtitle) {
        this.freeMenuSubtitle = freeMenuSubtitle;
    }

    public String getFreeMenuCategoryTitle() {
        return freeMenuCategoryTitle;
    }

    public void setFreeMenuCategoryTitle(String freeMenuCategoryTitle) {
        this.freeMenuCategoryTitle = freeMenuCategoryTitle;
    }

    /**
     * The result of resolveUrl replaces the field before it is returned. A second call hands that
     * result, not the original input, back to resolveUrl. Any code that reads the field directly
     * sees the resolved form once this has run.
     */
    public String getH5ChannelUrl(Context context) {
        h5ChannelUrl = UrlUtils.resolveUrl(context, h5ChannelUrl);
        return h5ChannelUrl;
    }

    /**
     * Overwrites any value that getH5ChannelUrl resolved earlier, so the next getter call starts
     * from this raw input.
     */
    public void setH5ChannelUrl(String h5ChannelUrl) {
        this.h5ChannelUrl = h5ChannelUrl;
    }

    /**
     * Resolves the same way as getH5ChannelUrl and keeps the result in h5ChannelBgUrl, so repeated
     * calls resolve the stored result again.
     */
    public String getH5ChannelBgUrl(Context context) {
        h5ChannelBgUrl = UrlUtils.resolveUrl(context, h5ChannelBgUrl);
        return h5ChannelBgUrl;
    }

    public void setH5ChannelBgUrl(String h5ChannelBgUrl) {
        this.h5ChannelBgUrl = h5ChannelBgUrl;
    }

    public String getH5ChannelTitle() {
        return h5ChannelTitle;
    }

    public void setH5ChannelTitle(String h5ChannelTitle) {
        this.h5ChannelTitle = h5ChannelTitle;
    }
}
