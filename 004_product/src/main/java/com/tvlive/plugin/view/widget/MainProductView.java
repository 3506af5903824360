/*
 * Builds the product panel as a vertical stack of list, hint text and QR panel, and keeps the
 * selection state. selectProduct changes the chosen index, the chosen product and the hint text
 * together. The focus position and list focus are stored through static accessors that take the
 * view as an argument. focusRunnable applies the stored focus position when it runs, and showEmpty
 * resets the state for a failed or empty load.
 */
package com.tvlive.plugin.view.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import app.product.ProductKeyListener;

import com.tvlive.plugin.view.entity.ProductEntity;
import com.tvlive.plugin.view.product.adapter.ProxyProductAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐列表：横向产品列表、选中产品的提示和二维码支付面板
 */
public class MainProductView extends LinearLayout {

    // 焦点停留后选中焦点所在的产品
    public Runnable focusRunnable;
    /**
     * Within this class, currentIndex and currentProduct change only together, in selectProduct or
     * showEmpty.
     */
    public int currentIndex;
    public List<ProductEntity> products = new ArrayList<>();
    public ProxyProductAdapter productAdapter;
    public ProductQrView qrView;
    public ProductEntity currentProduct;

    private final HorizontalGridView listView;
    private final TextView hintView;
    private int focusPosition;
    private boolean listFocused;

    public MainProductView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        listView = new HorizontalGridView(context);
        hintView = new TextView(context);
        qrView = new ProductQrView(context);
        // The key listener gets the hint and QR views directly, alongside this view.
        productAdapter = new ProxyProductAdapter(new ProductKeyListener(this, hintView, qrView));
        listView.setAdapter(productAdapter);
        // 行高随内容：列表不占满面板，下方的提示才有高度
        listView.setRowHeight(LayoutParams.WRAP_CONTENT);
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(hintView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(qrView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // focusPosition is read when the runnable runs, not when it is created, so the latest
        // setFocusPosition wins.
        focusRunnable = () -> updateSelection(this, focusPosition);
    }

    /** 选中第 index 个产品，scroll 为 true 时列表同时移到该项 */
    public void selectProduct(int index, boolean scroll) {
        // A null list or an out-of-range index leaves the previous selection and hint unchanged.
        // For example, index 3 with three products does nothing.
        if (products == null || index < 0 || index >= products.size()) return;
        currentIndex = index;
        currentProduct = products.get(index);
        // Produces text such as 已选 VIP_MONTH ¥19.9, with the price printed as a float.
        hintView.setText("已选 " + currentProduct.getCode() + " ¥" + currentProduct.getPrice());
        if (scroll) {
            // scroll only moves the list's selected position; focus and row scaling are not
            // touched here.
            listView.setSelectedPosition(index);
        }
    }

    /** 加载失败或没有产品：清空列表并提示 */
    public void showEmpty() {
        // A new list rather than a clear(), so a list handed over earlier through setData is not
        // emptied.
        products = new ArrayList<>();
        currentIndex = 0;
        currentProduct = null;
        productAdapter.setData(products);
        hintView.setText("暂无可购买的套餐，请稍后再试");
    }

    public static Context getHostContext(MainProductView view) {
        return view.getContext();
    }

    public static ProductEntity getCurrentProduct(MainProductView view) {
        return view.currentProduct;
    }

    public static void setFocusPosition(MainProductView view, int position) {
        view.focusPosition = position;
    }

    public static ProxyProductAdapter getAdapter(MainProductView view) {
        return view.productAdapter;
    }

    public static void updateSelection(MainProductView view, int position) {
        // Never scrolls the list; out-of-range positions are ignored by selectProduct.
        view.selectProduct(position, false);
    }

    public static HorizontalGridView getListView(MainProductView view) {
        return view.listView;
    }

    public static void setListFocused(MainProductView view, boolean focused) {
        view.listFocused = focused;
    }
}
