package stub.server;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the WeChat pay server, which can't be had here. GET /api/v6/wxpay/qrcode?channelId=: opens an order
 * for the channel: {errCode, data:{orderId, qrUrl}}; the QR's URL is this server's /stub/pay?orderId=, and fetching
 * it stands for the phone that scans and pays. GET /api/v2/payorder/result?orderId=: {errCode, data:{orderId,
 * status}}, status 0 until that order is paid, then 1. Orders live as long as the server; none is paid on its own. A paid
 * order's channel is bought by the user who opened it (the userId header; "" for a new user): see PayRoute.
 */
final class PayQrRoute implements StubServer.Route {
    private final Map<String, Integer> orders = new ConcurrentHashMap<>();
    /** Each order's channel and user. */
    private final Map<String, String[]> buyers = new ConcurrentHashMap<>();
    /** The channels that each user's paid orders bought. */
    private final Map<String, Set<String>> bought = new ConcurrentHashMap<>();

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        String orderId = request.param("orderId");
        if (request.path.endsWith("/qrcode")) {
            orderId = request.param("channelId") + "-" + (orders.size() + 1);
            orders.put(orderId, 0);
            buyers.put(orderId, new String[]{request.param("channelId"), request.headers.getOrDefault("userid", "")});
            data.put("qrUrl", "http://" + request.headers.get("host") + "/stub/pay?orderId=" + orderId);
        } else if (!orders.containsKey(orderId)) {
            return null;
        } else if (request.path.equals("/stub/pay")) {
            orders.put(orderId, 1);
            String[] order = buyers.get(orderId);
            bought.computeIfAbsent(order[1], user -> ConcurrentHashMap.newKeySet()).add(order[0]);
        }
        data.put("orderId", orderId);
        data.put("status", orders.get(orderId));
        return StubServer.Reply.ok(data);
    }

    /** The channels that the user's paid orders bought. */
    Set<String> bought(String userId) {
        return bought.getOrDefault(userId, Set.of());
    }
}
