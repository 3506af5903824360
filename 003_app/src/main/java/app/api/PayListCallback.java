/*
 * Receives the pay-program list for a presenter's channel and passes it, with the reload flag
 * fixed at construction, to a PayListTask run through AdTimer's execute.
 */
package app.api;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;

public class PayListCallback implements ChannelPayApi.ChannelPayCallback {
    public final ProgramMenuPresenter presenter;
    public final boolean reload;
    public PayListCallback(ProgramMenuPresenter presenter,boolean reload){
        this.presenter=presenter;
        this.reload=reload;
    }
    @Override
    public void onPayListLoaded(ChannelListPayResp resp) {
        AdTimer.getInstance().execute(new PayListTask(this,resp));
    }
}
