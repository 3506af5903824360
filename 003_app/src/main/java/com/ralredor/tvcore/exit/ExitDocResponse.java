/*
 * Holds a large set of text, flag, number and list values, each with a getter and a setter. Many
 * getters take an Android Context, pass the stored string through UrlUtils.resolveUrl and write
 * the result back into the field before returning it. Those reads change state, each later read
 * resolves the previous result, and a setter restores a raw value. getEsExit, getEsSearch and
 * getEsSet substitute fixed literals for null or empty text, and getEsExit also picks between two
 * fields by PlayerSettings login state. isShowVipTopBg turns a string flag into a boolean, and
 * getRealExitQr reads AppConfig2 instead of a field.
 */
package com.ralredor.tvcore.exit;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

import app.api.PlayerSettings;
import app.api.AppConfig2;
import app.api.UrlUtils;

/**
 * The androidx Keep annotation tells code shrinkers to retain this class, so its field and method
 * names are not stripped or renamed in a shrunk build.
 */
@Keep
public class ExitDocResponse {
    private String btnCancel;
    private String btnOk;
    private String title;
    private String subtitle;
    private String qrInfo;
    private String bootMusic;
    private String noAdPic;
    private String realExitQr;
    private String phoneDownloadQr;
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean exitFocus;
    private String pushWebUrl;
    private String exitWebUrl;
    private String ghAudioUrl;
    /**
     * Stored as text; no getter here converts it to a number, so callers must parse it and handle
     * null or malformed values.
     */
    private String vipPopShowDuration;
    private String imageKey;
    private String cancelJump;
    private String contactTitle;
    private String contactQrTip;
    private String albumNoLoginTip;
    private String albumQr;
    private String albumLoginBg;
    private String albumReplacePic;
    private String albumDemoPic;
    private String albumMenuTipBg;
    private String albumNoLoginBg;
    private String albumVideoBg;
    private String defaultPayUrl;
    private String loginTitle;
    private String loginSubtitle;
    private String loginBtnCancel;
    private String loginCancelJump;

    /**
     * Holds the raw value from its setter until getVipExpireQrcode runs, and the resolved value
     * afterwards.
     */
    private String vipExpireQrcode;

    /**
     * getEsExit reads this when PlayerSettings reports a logged-in user and es_exit_logout
     * otherwise.
     */
    private String es_exit_logined;

    private String es_exit_logout;

    /**
     * getEsSearch returns this or a fixed literal when it is null or empty; getEs_search returns
     * it as stored.
     */
    private String es_search;

    private String es_set;

    private String es_switchsimple;

    private String doc_looplogin;

    private String firstLoadingTip;

    /**
     * This and switch_default_surprise are primitives, so both read false when never set.
     */
    private boolean doc_loophistory_switch;

    private boolean switch_default_surprise;

    private String exit_switchdoc_toes;

    private String exit_switchdoc_toad;

    private String exit_switchdoc_torecommond;

    /**
     * The getter returns this same list object and the setter keeps the caller's list, so changes
     * made through either reference are shared.
     */
    private List<String> vipIntroduceImageUrls;

    private String redNormalUserGetBg;

    private String redPayUserGetBg;

    private String redRainLoginTip;

    private String redRainPaySuccessBg;

    private String redRainTip;

    /**
     * Shared by reference like the other lists; no URL resolution is applied to its entries.
     */
    private List<String> redRaiRollTip;

    private String redRainLoginBg;

    private String vipPlayBillTipBg;

    private String vipPlayBillTipBgNew;

    private String couponGetBg;

    private String couponPayBg;

    private String vipSplash;

    private String vipTopBg;

    /**
     * A string flag; isShowVipTopBg() treats only the exact text "1" as true.
     */
    private String isShowVipTopBg;

    private String newSongMoreBg;

    private String songClickMoreBg;

    private String songNewPayBg;

    private String songFamilyBg;

    private String productIntercetBgUrl;

    private String newUserTipBg;

    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long time_back_focuse;

    /**
     * This and adRefreshTime are strings; nothing here parses them, so unit and format are the
     * caller's concern.
     */
    private String circleDissmissTime;

    private String adRefreshTime;

    private String toastWebUrl;

    /**
     * Returned and stored by reference, with no copy.
     */
    private List<String> paySuccPicUrls;

    private String paySuccessBg;

    public String getAlbumNoLoginTip() {
        return albumNoLoginTip;
    }

    public void setAlbumNoLoginTip(String albumNoLoginTip) {
        this.albumNoLoginTip = albumNoLoginTip;
    }

    /**
     * The resolved value replaces albumQr before it is returned, so a second call resolves that
     * result again rather than the setter's input.
     */
    public String getAlbumQr(Context context) {
        albumQr = UrlUtils.resolveUrl(context, albumQr);
        return albumQr;
    }

    public void setAlbumQr(String albumQr) {
        this.albumQr = albumQr;
    }

    /**
     * Same write-back pattern: albumLoginBg holds the resolved form after this call.
     */
    public String getAlbumLoginBg(Context context) {
        albumLoginBg = UrlUtils.resolveUrl(context, albumLoginBg);
        return albumLoginBg;
    }

    public void setAlbumLoginBg(String albumLoginBg) {
        this.albumLoginBg = albumLoginBg;
    }

    /**
     * Resolves and stores back into albumReplacePic; call setAlbumReplacePic to put a raw value in
     * place again.
     */
    public String getAlbumReplacePic(Context context) {
        albumReplacePic = UrlUtils.resolveUrl(context, albumReplacePic);
        return albumReplacePic;
    }

    public void setAlbumReplacePic(String albumReplacePic) {
        this.albumReplacePic = albumReplacePic;
    }

    /**
     * Resolves albumDemoPic through UrlUtils and keeps the result in the field.
     */
    public String getAlbumDemoPic(Context context) {
        albumDemoPic = UrlUtils.resolveUrl(context, albumDemoPic);
        return albumDemoPic;
    }

    public void setAlbumDemoPic(String albumDemoPic) {
        this.albumDemoPic = albumDemoPic;
    }

    /**
     * Returns the stored value unchanged, with no URL resolution, unlike the neighbouring album
     * getters that take a Context.
     */
    public String getAlbumMenuTipBg() {
        return albumMenuTipBg;
    }

    public void setAlbumMenuTipBg(String albumMenuTipBg) {
        this.albumMenuTipBg = albumMenuTipBg;
    }

    /**
     * Resolves albumNoLoginBg and writes the result back.
     */
    public String getAlbumNoLoginBg(Context context) {
        albumNoLoginBg = UrlUtils.resolveUrl(context, albumNoLoginBg);
        return albumNoLoginBg;
    }

    public void setAlbumNoLoginBg(String albumNoLoginBg) {
        this.albumNoLoginBg = albumNoLoginBg;
    }

    /**
     * Resolves albumVideoBg and writes the result back, so the field no longer holds the raw input
     * afterwards.
     */
    public String getAlbumVideoBg(Context context) {
        albumVideoBg = UrlUtils.resolveUrl(context, albumVideoBg);
        return albumVideoBg;
    }

    public void setAlbumVideoBg(String albumVideoBg) {
        this.albumVideoBg = albumVideoBg;
    }

    public String getDefaultPayUrl() {
        return defaultPayUrl;
    }

    public void setDefaultPayUrl(String defaultPayUrl) {
        this.defaultPayUrl = defaultPayUrl;
    }

    public String getLoginTitle() {
        return loginTitle;
    }

    public void setLoginTitle(String loginTitle) {
        this.loginTitle = loginTitle;
    }

    public String getLoginSubtitle() {
        return loginSubtitle;
    }

    public void setLoginSubtitle(String loginSubtitle) {
        this.loginSubtitle = loginSubtitle;
    }

    public String getLoginBtnCancel() {
        return loginBtnCancel;
    }

    public void setLoginBtnCancel(String loginBtnCancel) {
        this.loginBtnCancel = loginBtnCancel;
    }

    public String getLoginCancelJump() {
        return loginCancelJump;
    }

    public void setLoginCancelJump(String loginCancelJump) {
        this.loginCancelJump = loginCancelJump;
    }

    public String getContactQrTip() {
        return contactQrTip;
    }

    public void setContactQrTip(String contactQrTip) {
        this.contactQrTip = contactQrTip;
    }

    public boolean isExitFocus() {
        return exitFocus;
    }

    public void setExitFocus(boolean exitFocus) {
        this.exitFocus = exitFocus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getQrInfo() {
        return qrInfo;
    }

    public void setQrInfo(String qrInfo) {
        this.qrInfo = qrInfo;
    }

    /**
     * bootMusic goes through resolveUrl like the image fields and is overwritten with the result.
     */
    public String getBootMusic(Context context) {
        bootMusic = UrlUtils.resolveUrl(context, bootMusic);
        return bootMusic;
    }

    public void setBootMusic(String bootMusic) {
        this.bootMusic = bootMusic;
    }

    public String getNoAdPic() {
        return noAdPic;
    }

    public void setNoAdPic(String noAdPic) {
        this.noAdPic = noAdPic;
    }

    public String getBtnOk() {
        return btnOk;
    }

    public void setBtnOk(String btnOk) {
        this.btnOk = btnOk;
    }

    public String getBtnCancel() {
        return btnCancel;
    }

    public void setBtnCancel(String btnCancel) {
        this.btnCancel = btnCancel;
    }

    /**
     * The result comes from the AppConfig2 singleton's getWxPublicUrl at call time, not from the
     * realExitQr field.
     */
    public String getRealExitQr() {
        return AppConfig2.getInstance().getWxPublicUrl();
    }

    public void setRealExitQr(String realExitQr) {
        this.realExitQr = realExitQr;
    }

    public String getPhoneDownloadQr() {
        return phoneDownloadQr;
    }

    public void setPhoneDownloadQr(String phoneDownloadQr) {
        this.phoneDownloadQr = phoneDownloadQr;
    }

    public String getPushWebUrl() {
        return pushWebUrl;
    }

    public void setPushWebUrl(String pushWebUrl) {
        this.pushWebUrl = pushWebUrl;
    }

    /**
     * Resolves exitWebUrl and stores the result; pushWebUrl and toastWebUrl, by contrast, are
     * returned raw.
     */
    public String getExitWebUrl(Context context) {
        exitWebUrl = UrlUtils.resolveUrl(context, exitWebUrl);
        return exitWebUrl;
    }

    public void setExitWebUrl(String exitWebUrl) {
        this.exitWebUrl = exitWebUrl;
    }

    /**
     * Resolves ghAudioUrl and keeps the result in the field.
     */
    public String getGhAudioUrl(Context context) {
        ghAudioUrl = UrlUtils.resolveUrl(context, ghAudioUrl);
        return ghAudioUrl;
    }

    public void setGhAudioUrl(String ghAudioUrl) {
        this.ghAudioUrl = ghAudioUrl;
    }

    public String getVipPopShowDuration() {
        return vipPopShowDuration;
    }

    public void setVipPopShowDuration(String vipPopShowDuration) {
        this.vipPopShowDuration = vipPopShowDuration;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    /**
     * Although the field is named as a title, the code passes it through resolveUrl and stores the
     * result back, like the URL fields.
     */
    public String getContactTitle(Context context) {
        contactTitle = UrlUtils.resolveUrl(context, contactTitle);
        return contactTitle;
    }

    public void setContactTitle(String contactTitle) {
        this.contactTitle = contactTitle;
    }

    public String getCancelJump() {
        return cancelJump;
    }

    public void setCancelJump(String cancelJump) {
        this.cancelJump = cancelJump;
    }

    /**
     * Resolves vipExpireQrcode and writes the result back before returning it.
     */
    public String getVipExpireQrcode(Context context) {
        vipExpireQrcode = UrlUtils.resolveUrl(context, vipExpireQrcode);
        return vipExpireQrcode;
    }

    public void setVipExpireQrcode(String vipExpireQrcode) {
        this.vipExpireQrcode = vipExpireQrcode;
    }

    /**
     * Picks es_exit_logined when PlayerSettings reports a logged-in user and es_exit_logout
     * otherwise, then falls back to a fixed literal if the chosen text is null or empty. Example:
     * a logged-in user with es_exit_logined set to "" gets the literal, even if es_exit_logout has
     * text.
     */
    public String getEsExit() {
        String text;
        if (PlayerSettings.getInstance().isLoggedIn()) {
            text = es_exit_logined;
        } else {
            text = es_exit_logout;
        }
        return TextUtils.isEmpty(text) ? "退出" : text;
    }

    /**
     * Returns the raw field with no login check and no fallback; use getEsExit for display text.
     */
    public String getEs_exit_logined() {
        return es_exit_logined;
    }

    public void setEs_exit_logined(String es_exit_logined) {
        this.es_exit_logined = es_exit_logined;
    }

    public String getEs_exit_logout() {
        return es_exit_logout;
    }

    public void setEs_exit_logout(String es_exit_logout) {
        this.es_exit_logout = es_exit_logout;
    }

    /**
     * Returns a fixed literal when es_search is null or empty, otherwise the stored text.
     */
    public String getEsSearch() {
        return TextUtils.isEmpty(es_search) ? "搜索" : es_search;
    }

    public String getEs_search() {
        return es_search;
    }

    public void setEs_search(String es_search) {
        this.es_search = es_search;
    }

    /**
     * Falls back to "设置" when es_set is null or empty. getEs_set returns the raw value.
     */
    public String getEsSet() {
        return TextUtils.isEmpty(es_set) ? "设置" : es_set;
    }

    public String getEs_set() {
        return es_set;
    }

    public void setEs_set(String es_set) {
        this.es_set = es_set;
    }

    public String getEs_switchsimple() {
        return es_switchsimple;
    }

    public void setEs_switchsimple(String es_switchsimple) {
        this.es_switchsimple = es_switchsimple;
    }

    public String getDoc_looplogin() {
        return doc_looplogin;
    }

    public void setDoc_looplogin(String doc_looplogin) {
        this.doc_looplogin = doc_looplogin;
    }

    public String getFirstLoadingTip() {
        return firstLoadingTip;
    }

    public void setFirstLoadingTip(String firstLoadingTip) {
        this.firstLoadingTip = firstLoadingTip;
    }

    public boolean isDoc_loophistory_switch() {
        return doc_loophistory_switch;
    }

    public void setDoc_loophistory_switch(boolean doc_loophistory_switch) {
        this.doc_loophistory_switch = doc_loophistory_switch;
    }

    public boolean isSwitch_default_surprise() {
        return switch_default_surprise;
    }

    public void setSwitch_default_surprise(boolean switch_default_surprise) {
        this.switch_default_surprise = switch_default_surprise;
    }

    public String getExit_switchdoc_toes() {
        return exit_switchdoc_toes;
    }

    public void setExit_switchdoc_toes(String exit_switchdoc_toes) {
        this.exit_switchdoc_toes = exit_switchdoc_toes;
    }

    public String getExit_switchdoc_toad() {
        return exit_switchdoc_toad;
    }

    public void setExit_switchdoc_toad(String exit_switchdoc_toad) {
        this.exit_switchdoc_toad = exit_switchdoc_toad;
    }

    public String getExit_switchdoc_torecommond() {
        return exit_switchdoc_torecommond;
    }

    public void setExit_switchdoc_torecommond(String exit_switchdoc_torecommond) {
        this.exit_switchdoc_torecommond = exit_switchdoc_torecommond;
    }

    public List<String> getVipIntroduceImageUrls() {
        return vipIntroduceImageUrls;
    }

    public void setVipIntroduceImageUrls(List<String> vipIntroduceImageUrls) {
        this.vipIntroduceImageUrls = vipIntroduceImageUrls;
    }

    public String getRedNormalUserGetBg() {
        return redNormalUserGetBg;
    }

    public void setRedNormalUserGetBg(String redNormalUserGetBg) {
        this.redNormalUserGetBg = redNormalUserGetBg;
    }

    public String getRedPayUserGetBg() {
        return redPayUserGetBg;
    }

    public void setRedPayUserGetBg(String redPayUserGetBg) {
        this.redPayUserGetBg = redPayUserGetBg;
    }

    public String getRedRainLoginTip() {
        return redRainLoginTip;
    }

    public void setRedRainLoginTip(String redRainLoginTip) {
        this.redRainLoginTip = redRainLoginTip;
    }

    public String getRedRainPaySuccessBg() {
        return redRainPaySuccessBg;
    }

    public void setRedRainPaySuccessBg(String redRainPaySuccessBg) {
        this.redRainPaySuccessBg = redRainPaySuccessBg;
    }

    public String getRedRainTip() {
        return redRainTip;
    }

    public void setRedRainTip(String redRainTip) {
        this.redRainTip = redRainTip;
    }

    /**
     * Returns the stored list itself; the Context argument plays no part in the result.
     */
    public List<String> getRedRaiRollTip(Context context) {
        return redRaiRollTip;
    }

    public void setRedRaiRollTip(List<String> redRaiRollTip) {
        this.redRaiRollTip = redRaiRollTip;
    }

    public String getRedRainLoginBg() {
        return redRainLoginBg;
    }

    public void setRedRainLoginBg(String redRainLoginBg) {
        this.redRainLoginBg = redRainLoginBg;
    }

    /**
     * Returned raw, while getVipPlayBillTipBgNew resolves its own field through UrlUtils.
     */
    public String getVipPlayBillTipBg() {
        return vipPlayBillTipBg;
    }

    public void setVipPlayBillTipBg(String vipPlayBillTipBg) {
        this.vipPlayBillTipBg = vipPlayBillTipBg;
    }

    /**
     * Returned raw, while getCouponPayBg resolves its value.
     */
    public String getCouponGetBg() {
        return couponGetBg;
    }

    public void setCouponGetBg(String couponGetBg) {
        this.couponGetBg = couponGetBg;
    }

    /**
     * Resolves couponPayBg and stores the result back into the field.
     */
    public String getCouponPayBg(Context context) {
        couponPayBg = UrlUtils.resolveUrl(context, couponPayBg);
        return couponPayBg;
    }

    public void setCouponPayBg(String couponPayBg) {
        this.couponPayBg = couponPayBg;
    }

    /**
     * Resolves vipPlayBillTipBgNew and overwrites the field with the result.
     */
    public String getVipPlayBillTipBgNew(Context context) {
        vipPlayBillTipBgNew = UrlUtils.resolveUrl(context, vipPlayBillTipBgNew);
        return vipPlayBillTipBgNew;
    }

    public void setVipPlayBillTipBgNew(String vipPlayBillTipBgNew) {
        this.vipPlayBillTipBgNew = vipPlayBillTipBgNew;
    }

    /**
     * Resolves vipSplash and writes it back.
     */
    public String getVipSplash(Context context) {
        vipSplash = UrlUtils.resolveUrl(context, vipSplash);
        return vipSplash;
    }

    public void setVipSplash(String vipSplash) {
        this.vipSplash = vipSplash;
    }

    /**
     * Resolves vipTopBg and writes it back. Whether it is shown is decided separately by
     * isShowVipTopBg.
     */
    public String getVipTopBg(Context context) {
        vipTopBg = UrlUtils.resolveUrl(context, vipTopBg);
        return vipTopBg;
    }

    public void setVipTopBg(String vipTopBg) {
        this.vipTopBg = vipTopBg;
    }

    /**
     * Null or empty gives false, "1" gives true, and any other text, such as "true" or " 1", gives
     * false because equals compares exactly.
     */
    public boolean isShowVipTopBg() {
        return TextUtils.isEmpty(isShowVipTopBg) ? false : "1".equals(isShowVipTopBg);
    }

    /**
     * Returns the raw flag text, which may be null.
     */
    public String getIsShowVipTopBg() {
        return isShowVipTopBg;
    }

    public void setIsShowVipTopBg(String isShowVipTopBg) {
        this.isShowVipTopBg = isShowVipTopBg;
    }

    /**
     * Resolves newSongMoreBg and stores the result back.
     */
    public String getNewSongMoreBg(Context context) {
        newSongMoreBg = UrlUtils.resolveUrl(context, newSongMoreBg);
        return newSongMoreBg;
    }

    public void setNewSongMoreBg(String newSongMoreBg) {
        this.newSongMoreBg = newSongMoreBg;
    }

    /**
     * Resolves songClickMoreBg and stores the result back.
     */
    public String getSongClickMoreBg(Context context) {
        songClickMoreBg = UrlUtils.resolveUrl(context, songClickMoreBg);
        return songClickMoreBg;
    }

    public void setSongClickMoreBg(String songClickMoreBg) {
        this.songClickMoreBg = songClickMoreBg;
    }

    /**
     * Resolves songNewPayBg and stores the result back.
     */
    public String getSongNewPayBg(Context context) {
        songNewPayBg = UrlUtils.resolveUrl(context, songNewPayBg);
        return songNewPayBg;
    }

    public void setSongNewPayBg(String songNewPayBg) {
        this.songNewPayBg = songNewPayBg;
    }

    /**
     * Resolves songFamilyBg and stores the result back.
     */
    public String getSongFamilyBg(Context context) {
        songFamilyBg = UrlUtils.resolveUrl(context, songFamilyBg);
        return songFamilyBg;
    }

    public void setSongFamilyBg(String songFamilyBg) {
        this.songFamilyBg = songFamilyBg;
    }

    /**
     * Returned as stored, with no URL resolution.
     */
    public String getProductIntercetBgUrl() {
        return productIntercetBgUrl;
    }

    public void setProductIntercetBgUrl(String productIntercetBgUrl) {
        this.productIntercetBgUrl = productIntercetBgUrl;
    }

    /**
     * Resolves newUserTipBg and overwrites the field, like the other Context-taking getters.
     */
    public String getNewUserTipBg(Context context) {
        newUserTipBg = UrlUtils.resolveUrl(context, newUserTipBg);
        return newUserTipBg;
    }

    public void setNewUserTipBg(String newUserTipBg) {
        this.newUserTipBg = newUserTipBg;
    }

    /**
     * Returns 0 when no value was set.
     */
    public long getTime_back_focuse() {
        return time_back_focuse;
    }

    public void setTime_back_focuse(long time_back_focuse) {
        this.time_back_focuse = time_back_focuse;
    }

    public String getCircleDissmissTime() {
        return circleDissmissTime;
    }

    public void setCircleDissmissTime(String circleDissmissTime) {
        this.circleDissmissTime = circleDissmissTime;
    }

    public String getAdRefreshTime() {
        return adRefreshTime;
    }

    public void setAdRefreshTime(String adRefreshTime) {
        this.adRefreshTime = adRefreshTime;
    }

    public String getToastWebUrl() {
        return toastWebUrl;
    }

    public void setToastWebUrl(String toastWebUrl) {
        this.toastWebUrl = toastWebUrl;
    }

    /**
     * Returns the list reference itself, which may be null.
     */
    public List<String> getPaySuccPicUrls() {
        return paySuccPicUrls;
    }

    public void setPaySuccPicUrls(List<String> paySuccPicUrls) {
        this.paySuccPicUrls = paySuccPicUrls;
    }

    public String getPaySuccessBg() {
        return paySuccessBg;
    }

    public void setPaySuccessBg(String paySuccessBg) {
        this.paySuccessBg = paySuccessBg;
    }
}
