/*
 * Popup entry for the VIP countdown dialog that VipCountdownCallback registers. Showing it reports
 * the vipvideo_countdown_tip statistic only when the activity has its special set; hiding just
 * defers to TipDialog.
 */
package com.ralredor.newlive.home;

import androidx.fragment.app.FragmentActivity;

import app.api.BaseDialogFragment;
import app.api.StatisticsReporter;
import app.api.TipDialog;

public class VipCountdownDialog extends TipDialog {
    public final VipCountdownCallback countdown;

    /**
     * countdown gives access to the activity through its playback field.
     */
    public VipCountdownDialog(VipCountdownCallback countdown, String tag, FragmentActivity activity, BaseDialogFragment dialog, String type, int priority) {
        super(tag, activity, dialog, type, priority);
        this.countdown = countdown;
    }

    @Override // app.api.TipDialog
    public boolean onHide() {
        return super.onHide();
    }

    @Override // app.api.TipDialog
    public boolean onShow() {
        if (this.countdown.playback.activity.hasSpecialSet()) {
            StatisticsReporter.report("vipvideo_countdown_tip");
        }
        return super.onShow();
    }
}
