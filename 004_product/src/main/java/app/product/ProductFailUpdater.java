/*
 * Switches the product page from its skeleton to the list's empty state after a failed load. It
 * reaches the page through the fetch task's manager and does nothing when no page is attached.
 */
package app.product;

import android.view.View;

import com.tvlive.plugin.view.widget.ProductView;

/**
 * 加载失败时在主线程运行：隐藏骨架屏，产品列表显示空/失败状态
 */
final class ProductFailUpdater implements Runnable {

    final ProductFetchTask fetchTask;

    ProductFailUpdater(ProductFetchTask task) {
        this.fetchTask = task;
    }

    public final void run() {
        ProductView pv = fetchTask.manager.productView;
        if (pv == null) return;
        pv.loadingView.setVisibility(View.GONE);
        pv.mainProductView.setVisibility(View.VISIBLE);
        pv.mainProductView.showEmpty();
    }
}
