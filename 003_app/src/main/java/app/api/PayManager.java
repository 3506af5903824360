package app.api;

import com.ralredor.tvcore.channel.entity.ChannelListPayResp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单个付费节目的状态：按频道重取 detailForPay，找到同一 vid 的节目，状态 3 为限免。回调在后台线程。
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
