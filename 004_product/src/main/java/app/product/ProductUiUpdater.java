/*
 * Runs on the main thread after a successful fetch. It hides the loading view, passes the product
 * codes to PayUtils, loads the fetched products into MainProductView and selects the first one. It
 * then schedules ProductFocusRestorer with the pending focus code and clears that code.
 */
package app.product;

import android.view.View;

import com.tvlive.plugin.view.entity.ProductEntity;
import com.tvlive.plugin.view.utils.PayUtils;
import com.tvlive.plugin.view.widget.MainProductView;
import com.tvlive.plugin.view.widget.ProductQrView;
import com.tvlive.plugin.view.widget.ProductView;

import java.util.List;

final class ProductUiUpdater implements Runnable {

    final ProductFetchTask fetchTask;

    ProductUiUpdater(ProductFetchTask task) {
        this.fetchTask = task;
    }

    public final void run() {
        // 1. 隐藏骨架屏，显示真实产品视图
        if (fetchTask.manager.productView != null) {
            ProductView pv = fetchTask.manager.productView;
            // The visibility swap happens only when a loading view exists.
            if (pv.loadingView != null) {
                pv.loadingView.setVisibility(View.GONE);
                pv.mainProductView.setVisibility(View.VISIBLE);
            }
        }

        // 2. 获取 MainProductView 引用
        MainProductView mainPv = fetchTask.manager.productView != null
                ? fetchTask.manager.productView.mainProductView : null;

        // 3. 设置 productCodes
        PayUtils.setCodes(fetchTask.context, fetchTask.manager.productCodes);

        // 4. 刷新产品列表
        if (mainPv != null) {
            List<ProductEntity> prodList = fetchTask.manager.products;
            if (prodList != null && !prodList.isEmpty()) {
                // The index is reset so that the new list starts at its first item.
                mainPv.currentIndex = 0;
                mainPv.products = prodList;
                if (mainPv.productAdapter != null) {
                    mainPv.productAdapter.setData(prodList);
                }
                // 取消二维码定时器
                ProductQrView qrView = mainPv.qrView;
                // Any running QR timer is cancelled and dropped before the first product is
                // selected.
                if (qrView.timer != null) {
                    qrView.timer.cancel();
                }
                qrView.timer = null;
                // 选中第一个产品
                mainPv.selectProduct(0, fetchTask.scrollToFirst);
                // The coupon animation check uses the product that selectProduct(0) made current.
                if (mainPv.currentProduct != null) {
                    PayUtils.needShowCouponAnimation(mainPv.currentProduct.getCode());
                }
            }

            // The restorer is posted 100 ms later, even when the product list is empty.
            mainPv.qrView.postDelayed(new ProductFocusRestorer(mainPv, fetchTask.showCoupon, fetchTask.manager.pendingFocusCode), 100);
            // 消费后清空，防止影响下次加载
            fetchTask.manager.pendingFocusCode = "";
        }
    }
}
