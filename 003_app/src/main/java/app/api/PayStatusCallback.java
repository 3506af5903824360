/*
 * Receives a pay-status result for one pay-program row and posts a ShowVipLabelTask through
 * AdTimer to relabel that row's pay tag; a failure leaves the tag unchanged.
 */
package app.api;

public class PayStatusCallback implements PayManager.PayCallback {
    public final ShiftProgramAdapter.ProgramViewHolder holder;

    public PayStatusCallback(ShiftProgramAdapter.ProgramAdapter outer, ShiftProgramAdapter.ProgramViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(boolean free) {
        AdTimer.getInstance().post(new ShowVipLabelTask(this, free));
    }

    @Override
    public void onFailure(int pkgId) {
    }
}
