package stub.server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the product server's product lists, which can't be had here.
 * GET /api/v6/product/tvproducts?channelId=&type=: the product list, from data/tvproducts.tsv. The rows of the
 * channel (channelId "" is the default list) whose type equals the requested one (any type when none is given);
 * a channel without rows answers an empty data list.
 */
final class ProductRoute implements StubServer.Route {

    private final File dataDir;

    ProductRoute(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) throws IOException {
        String channelId = request.param("channelId");
        String type = request.param("type");
        List<Object> data = new ArrayList<>();
        List<Object> products = new ArrayList<>();
        for (Map<String, String> row : Data.table(dataDir, "tvproducts")) {
            if (!row.get("channelId").equals(channelId)) {
                continue;
            }
            if (data.isEmpty()) {
                data.add(Map.of("products", products));
            }
            if (!type.isEmpty() && !row.get("type").equals(type)) {
                continue;
            }
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("code", row.get("code"));
            product.put("productPayType", row.get("productPayType"));
            for (String price : new String[]{"price", "minPrice", "originalPrice"}) {
                product.put(price, Double.valueOf(row.get(price)));
            }
            products.add(product);
        }
        return StubServer.Reply.json(Json.object(Map.of("data", data)));
    }
}
