/*
 * Runs on the background thread started by ProductManager.loadProducts. It first initialises the
 * plugin helpers, then clears the manager's product state, requests the product list and parses
 * it. From the first data entry it fills products, productCodes and the pay product. Exactly one
 * of ProductUiUpdater or ProductFailUpdater is posted to the manager's main-thread handler, and
 * that updater reads the same manager fields along with this task's flags.
 */
package app.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tvlive.plugin.view.entity.NewProductEntity;
import com.tvlive.plugin.view.entity.NewProductResponse;
import com.tvlive.plugin.view.entity.ProductEntity;
import com.tvlive.plugin.view.utils.PayUtils;
import com.tvlive.plugin.view.utils.ResourceUtils;
import com.tvlive.plugin.view.utils.ScaleCalculator;

import java.util.ArrayList;
import java.util.List;

public final class ProductFetchTask implements Runnable {

    final ProductManager manager;
    final Context context;
    /**
     * Appended after "?" to the products URL; loadProducts passes "channelId=&type=1".
     */
    final String query;
    /**
     * Passed on to selectProduct by ProductUiUpdater.
     */
    final boolean scrollToFirst;
    /**
     * Passed on to ProductFocusRestorer by ProductUiUpdater.
     */
    final boolean showCoupon;

    public ProductFetchTask(ProductManager manager, Context context, String query, boolean scrollToFirst, boolean showCoupon) {
        this.manager = manager;
        this.context = context;
        this.query = query;
        this.scrollToFirst = scrollToFirst;
        this.showCoupon = showCoupon;
    }

    public final void run() {
        try {
            // 初始化 ScaleCalculator、ResourceUtils 和 PayUtils
            if (context != null) {
                AppContextHolder.appContext = context.getApplicationContext();
                ScaleCalculator.init(context,
                        "com.ralredor.tvcore.viewPlugin.ScreenInvoker");
                HttpHeaderProvider.appContext = context.getApplicationContext();
                // The class is loaded only once and kept in a static field. If loading fails, it
                // is logged and the header lookup then returns null.
                if (HttpHeaderProvider.httpUtilsClass == null) {
                    try {
                        HttpHeaderProvider.httpUtilsClass = HttpHeaderProvider.appContext.getClassLoader().loadClass("com.ralredor.tvcore.utils.HttpUtils");
                    } catch (Throwable e) {
                        Log.e("ScaleCalculator", "", e);
                    }
                }
                ResourceUtils.init(context,
                        "com.ralredor.tvcore.viewPlugin.LocalResource");
                PayUtils.init(context,
                        "com.ralredor.tvcore.viewPlugin.ProductInvoker");
            }
            // These are reset before the request, so a failed load leaves empty lists and no pay
            // product behind for the UI or key handling.
            manager.payProduct = null;
            manager.hasPayProduct = false;
            manager.products = new ArrayList<ProductEntity>();
            manager.productCodes = new ArrayList<String>();
            // 请求产品列表，读取响应体
            HttpRequest req = HttpRequest.get(ApiConfig.getTvProductsUrl() + "?" + query)
                    .headers(HttpHeaderProvider.getHttpHeaders(context));
            // The body is decoded with the charset parameter from the Content-Type header.
            String body = req.body(req.header("Content-Type", "charset"));
            NewProductResponse productResp = JSON.parseObject(body, NewProductResponse.class);
            // 空响应或 data 为空同样走失败处理（由下面的 catch 转到 ProductFailUpdater）
            if (productResp == null) throw new IllegalStateException("empty reply");
            List<NewProductEntity> dataList = productResp.getData();
            if (dataList == null || dataList.isEmpty()) throw new IllegalStateException("empty data");
            // Only the first data entry is read; any later ones are ignored.
            NewProductEntity dataEntity = dataList.get(0);
            List<ProductEntity> prodList = dataEntity.getProducts();
            // An empty or missing product list does not throw; it falls through to the failure
            // post below.
            if (prodList != null && !prodList.isEmpty()) {
                manager.products = prodList;

                // 构建 productCodes 并检测 hasPayProduct
                if (manager.products != null && !manager.products.isEmpty()) {
                    for (ProductEntity prod : manager.products) {
                        if (!TextUtils.isEmpty(prod.getCode())) {
                            manager.productCodes.add(prod.getCode());
                        }
                        // Pay type "3" marks the pay product; if several match, the last one in
                        // the list wins.
                        if ("3".equals(prod.getProductPayType())) {
                            manager.hasPayProduct = true;
                            manager.payProduct = prod;
                        }
                    }
                }

                manager.mainHandler.post(new ProductUiUpdater(this));
                // Returning here keeps the failure updater from also being posted.
                return;
            }
        } catch (Throwable t) {
            // 请求或解析失败时走失败处理
        }
        // This is reached on any exception, on a null or empty response, or on an empty product
        // list.
        manager.mainHandler.post(new ProductFailUpdater(this));
    }
}
