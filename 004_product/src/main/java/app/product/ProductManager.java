/*
 * Holds process-wide product state in a single shared instance: view references, the last loaded
 * products, and the pay product. loadProducts shows the loading view, refreshes the API host and
 * starts a ProductFetchTask thread. That thread writes the package-private list fields, which the
 * main-thread updaters then read.
 */
package app.product;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tvlive.plugin.view.entity.ProductEntity;
import com.tvlive.plugin.view.widget.ProductView;

import java.util.ArrayList;
import java.util.List;

public final class ProductManager {

    public static ProductManager instance = new ProductManager();

    public Context context;
    public ProductView productView; // 产品视图引用，加载时切换骨架屏与产品视图
    public String channelName;
    List<ProductEntity> products;
    ArrayList<String> productCodes;
    public ProductEntity payProduct;
    public boolean hasPayProduct;

    /**
     * This handler is bound to the main looper, so the updaters posted by the fetch task run on
     * the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 数据加载完成后待聚焦的 code */
    public String pendingFocusCode;

    public static ProductManager getInstance() {
        return instance;
    }

    public boolean testMode = false;

    /**
     * 加载套餐列表
     * @param showCoupon 加载完成后传给产品聚焦任务
     */
    public void loadProducts(boolean showCoupon) {
        // Nothing happens until both the view and the context have been assigned.
        if (productView == null || context == null) return;
        // 显示骨架屏
        productView.loadingView.setVisibility(View.VISIBLE);
        productView.loadingView.startLoading();
        productView.mainProductView.setVisibility(View.GONE);
        // The host is refreshed on the calling thread before the fetch starts, so it reflects the
        // current testMode.
        ApiConfig.updateApiHost(context);
        // Each call starts its own thread, and every such thread resets and fills the same shared
        // fields.
        new Thread(
            new ProductFetchTask(this, context, "channelId=&type=1", false, showCoupon)
        ).start();
    }
}
