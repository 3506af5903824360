/*
 * Sets the pay tag of its callback's row to the limited-free label when free is true, and to the
 * VIP-viewable label otherwise.
 */
package app.api;

public class ShowVipLabelTask implements Runnable {
    public final PayStatusCallback outer;
    public final boolean free;

    public ShowVipLabelTask(PayStatusCallback outer, boolean free) {
        this.outer = outer;
        this.free = free;
    }

    @Override
    public void run() {
        ShiftProgramAdapter.ProgramViewHolder.getPayTagText(outer.holder).setText(free ? "限免" : "会员可看");
    }
}
