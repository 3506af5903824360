package app.api;

import android.content.Context;
import android.content.Intent;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import java.util.List;

/**
 * Base class of external channel-change commands: an unloaded channel list is first loaded in the background, then on
 * the main thread the channel is picked and handed to the live screen to play.
 */
public abstract class ChannelCommand implements Runnable {
    private static final String TAG = "ChannelCommand";

    public final Context context;
    /** The outside intent; null for the commands that read nothing from it. */
    public final Intent intent;

    protected ChannelCommand(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /** The channel this command asks for, from the non-empty list in list order; null when none fits. Main thread. */
    protected abstract Channel pick(List<Channel> channels);

    /** Off the main thread: loads the channel list when it is still empty, then switches on the main thread. */
    @Override
    public void run() {
        ChannelRepository repository = ChannelRepository.getInstance();
        if (repository.getAllChannels().isEmpty() && !repository.load(context)) {
            Logger.i(TAG, "channel list not loaded");
            return;
        }
        AdTimer.getInstance().post(() -> {
            List<Channel> channels = repository.getAllChannels();
            Channel channel = channels.isEmpty() ? null : pick(channels);
            if (channel == null) {
                Logger.i(TAG, getClass().getSimpleName() + ": no such channel");
                return;
            }
            LiveVideoActivity.playChannel(context, channel);
        });
    }

    /** The channel delta places from the one on the live screen, wrapping round; from the first when none is. */
    static Channel step(List<Channel> channels, int delta) {
        Channel current = ChannelPlayer.getCurrentChannel();
        int index = 0;
        for (int i = 0; current != null && i < channels.size(); i++) {
            if (channels.get(i).getId().equals(current.getId())) {
                index = i;
            }
        }
        int size = channels.size();
        return channels.get(((index + delta) % size + size) % size);
    }
}
