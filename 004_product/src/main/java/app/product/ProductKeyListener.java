/*
 * Handles key and item events from the product list adapter for a MainProductView. The left and
 * back keys are passed to PayUtils, with back optionally redirected to the manager's pay product.
 * Item click and focus events update the view's focus position, scaling and selection, and a
 * delayed hint runnable is scheduled on focus.
 */
package app.product;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tvlive.plugin.view.entity.ProductEntity;
import com.tvlive.plugin.view.product.adapter.ProxyProductAdapter;
import com.tvlive.plugin.view.utils.PayUtils;
import com.tvlive.plugin.view.widget.MainProductView;

public final class ProductKeyListener implements ProxyProductAdapter.OnVodItemClickListener {

    final MainProductView productView;
    final TextView focusHintView;
    final RelativeLayout qrView;

    public ProductKeyListener(MainProductView view, TextView hintView, RelativeLayout qrView) {
        this.productView = view;
        this.focusHintView = hintView;
        this.qrView = qrView;
    }

    @Override
    public final boolean keyLeft() {
        // Whether the left key is consumed is decided by PayUtils.
        return PayUtils.keyLeft(MainProductView.getHostContext(productView));
    }

    @Override
    public final boolean keyback() {
        // With no current product, nothing is reported and the key is not consumed.
        if (MainProductView.getCurrentProduct(productView) == null)
            return false;

        // The normal-back report is always sent for the current product, before deciding whether
        // to intercept the key.
        PayUtils.productNormalBack(
                MainProductView.getHostContext(productView),
                MainProductView.getCurrentProduct(productView).getCode(),
                MainProductView.getCurrentProduct(productView).getOriginalPrice(),
                MainProductView.getCurrentProduct(productView).getMinPrice(),
                MainProductView.getCurrentProduct(productView).getProductPayType());

        // 支付类型为 1 或 2 且存在类型 3 的产品时，使用该产品作为返回参数来源
        ProductEntity backProduct = MainProductView.getCurrentProduct(productView);
        // Products of pay type "1" or "2" are redirected to the type "3" product found by
        // ProductFetchTask, when one exists.
        if (("2".equals(MainProductView.getCurrentProduct(productView).getProductPayType())
                || "1".equals(MainProductView.getCurrentProduct(productView).getProductPayType()))
                && ProductManager.getInstance().hasPayProduct) {
            backProduct = ProductManager.getInstance().payProduct;
        }

        // When the price is below the minimum price, for example 5 against 10, the key is not
        // consumed and keyBack is skipped.
        if (backProduct.getPrice() < backProduct.getMinPrice())
            return false;

        PayUtils.keyBack(
                MainProductView.getHostContext(productView),
                backProduct.getCode(),
                backProduct.getOriginalPrice(),
                backProduct.getMinPrice(),
                backProduct.getProductPayType());
        // True tells the adapter the back key has been handled.
        return true;
    }

    @Override
    public final void nextDown() {
        // Pressing down from the list moves focus to the QR view.
        qrView.requestFocus();
    }

    @Override
    public final void onVodItemClick(RecyclerView.ViewHolder holder, View itemView, int position) {
        MainProductView.setFocusPosition(productView, position);
        if (holder instanceof ProxyProductAdapter.ProductHolder) {
            // The previously focused holder is scaled back to normal before the clicked one is
            // enlarged.
            MainProductView.getAdapter(productView).scaleNormal(MainProductView.getAdapter(productView).getLastHolder());
            MainProductView.getAdapter(productView).scaleFocus((ProxyProductAdapter.ProductHolder) holder, true);
        }
        MainProductView.updateSelection(productView, position);
        MainProductView.getListView(productView).setSelectedPosition(position);
    }

    @Override
    public final void onVodItemFocus(RecyclerView.ViewHolder holder, View itemView, int position, boolean hasFocus) {
        // The focus flag is updated both when focus is gained and when it is lost, but only
        // gaining focus reschedules the hint.
        MainProductView.setListFocused(productView, hasFocus);
        if (hasFocus) {
            MainProductView.setFocusPosition(productView, position);
            // Removing the runnable and then posting it again debounces it: quick focus moves run
            // focusRunnable once, 200 ms after the last move.
            focusHintView.removeCallbacks(productView.focusRunnable);
            focusHintView.postDelayed(productView.focusRunnable, 200);
        }
    }
}
