/*
 * Moves list focus after a load and optionally tells the host to show the coupon animation. The
 * target is the product whose code equals the pending code, or else the view's current index. The
 * list is then selected, focused and the product chosen. With the coupon flag, the host is told
 * the just-chosen product's code.
 */
package app.product;

import android.text.TextUtils;

import com.tvlive.plugin.view.entity.ProductEntity;
import com.tvlive.plugin.view.utils.PayUtils;
import com.tvlive.plugin.view.widget.MainProductView;

import java.util.List;

/**
 * 加载完成后聚焦产品：有待聚焦的 code 时聚焦该产品，否则聚焦当前产品；showCoupon 时通知宿主显示优惠券动画
 */
final class ProductFocusRestorer implements Runnable {

    final MainProductView productView;
    final boolean showCoupon;
    final String pendingFocusCode;

    ProductFocusRestorer(MainProductView view, boolean couponFlag, String focusCode) {
        this.productView = view;
        this.showCoupon = couponFlag;
        this.pendingFocusCode = focusCode;
    }

    public final void run() {
        List<ProductEntity> list = productView.products;
        // An empty or missing list skips everything, including the coupon call.
        if (list == null || list.isEmpty()) return;
        int index = productView.currentIndex;
        // There is no break, so with duplicate codes the last match wins. Example: VIP_YEAR in
        // [VIP_MONTH, VIP_YEAR, VIP_AUTO] gives 1.
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(pendingFocusCode) && pendingFocusCode.equals(list.get(i).getCode())) {
                index = i;
            }
        }
        MainProductView.getListView(productView).setSelectedPosition(index);
        MainProductView.getListView(productView).requestFocus();
        MainProductView.updateSelection(productView, index);
        if (showCoupon && productView.currentProduct != null) {
            PayUtils.needShowCouponAnimation(productView.currentProduct.getCode());
        }
    }
}
