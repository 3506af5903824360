package app.api;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single paid program's state: refetches detailForPay for the channel and finds the program with the same vid;
 * status 3 means free for a limited time. Callbacks come on a background thread.
 */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface PayCallback {
        void onResult(boolean free);

        void onFailure(int pkgId);
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void queryPayStatus(String channelId, ChannelListPayResp.PayProgram program, PayCallback callback) {
        executor.execute(() -> {
            ChannelListPayResp resp = ChannelPayApi.fetch(ApiConfig.getInstance().buildChannelListPayDetailRequest(channelId));
            if (resp != null && resp.getList() != null) {
                for (ChannelListPayResp.PayProgram item : resp.getList()) {
                    if (item.getVid() != null && item.getVid().equals(program.getVid())) {
                        callback.onResult(item.getStatus() == 3);
                        return;
                    }
                }
            }
            callback.onFailure(-1);
        });
    }
}
