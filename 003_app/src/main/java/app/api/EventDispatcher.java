package app.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-app event bus: a posted event goes to each receiver in registration order (on the posting thread).
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    public interface Receiver {
        void onEvent(Object event);
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Receiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregister(Receiver receiver) {
        receivers.remove(receiver);
    }

    public void post(Object event) {
        for (Receiver receiver : receivers) {
            receiver.onEvent(event);
        }
    }
}
