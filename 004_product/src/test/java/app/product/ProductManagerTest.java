/*
 * Robolectric tests drive the product page against a local stub server. setUp points ApiConfig at
 * the stub, builds a ProductView in a live activity, wires it into the shared ProductManager
 * singleton and clears the recorded host calls. Tests load through loadProducts or fetch, then
 * wait by polling the skeleton while idling the main looper. They check the visible texts, the
 * selection and the ProductInvoker call log. The singleton and the ApiConfig statics outlive each
 * test, so setUp resets part of that state and apiConfigResolvesHost restores what it changes.
 */
package app.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import com.ralredor.tvcore.utils.HttpUtils;
import com.ralredor.tvcore.viewPlugin.ProductInvoker;
import com.tvlive.plugin.view.widget.MainProductView;
import com.tvlive.plugin.view.widget.ProductView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProductManagerTest {

    private StubServer server;
    private Activity activity;
    private ProductView productView;
    private MainProductView mainView;
    /**
     * The same instance serves every test, so setUp overwrites its context, page and pending focus
     * code each time.
     */
    private final ProductManager manager = ProductManager.getInstance();

    @Before
    public void setUp() throws IOException {
        server = startStub();
        // This must run before any load so that requests reach the stub.
        ApiConfig.setOverrideHost(server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        productView = new ProductView(activity);
        mainView = productView.mainProductView;
        activity.setContentView(productView);
        manager.context = activity;
        manager.productView = productView;
        manager.pendingFocusCode = null;
        // calls is static, so without this one test's log would carry into the next.
        ProductInvoker.calls.clear();
    }

    @After
    public void tearDown() {
        // server is null when a test has already stopped it.
        if (server != null) {
            server.stop();
        }
    }

    /** The stub on the first free port from 8700 (ApiConfig takes ports of at most 4 digits). */
    private static StubServer startStub() throws IOException {
        return StubServer.create(StubServer.defaultDataDir()).startOnShortPort(8700);
    }

    private void waitLoaded() throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 s, until the skeleton is hidden. Each round
        // idles the main looper so work posted there runs.
        for (int i = 0; i < 500 && productView.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Then advances the clock 300 ms, so delayed posts such as the 200 ms focus selection also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Runs a fetch with the given query, as loadProducts does with its own. */
    private void fetch(String query) throws InterruptedException {
        // Showing the skeleton first gives waitLoaded something to wait on; otherwise it would
        // return at once.
        productView.loadingView.setVisibility(View.VISIBLE);
        // Runs the fetch on a plain thread, the way a real load does, so the result must be polled
        // for.
        new Thread(new ProductFetchTask(manager, activity, query, false, false)).start();
        waitLoaded();
    }

    /** 显示出来（可见且有高度）的文字 */
    private List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden or zero-height views and all their children add nothing, so the list holds what a
        // viewer could read.
        if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
            return texts;
        }
        // TextViews are leaves. Groups are walked in child order, so the list rows come before the
        // hint.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private View item(int position) {
        // This throws if the row has no holder yet, for example when it is not laid out.
        return MainProductView.getListView(mainView).findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean press(int position, int keyCode) {
        // Sends only the key-down event, which is all the adapter acts on, and returns whether it
        // was handled.
        return item(position).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void loadProductsShowsStubProductsWithFirstSelected() throws Exception {
        manager.loadProducts(false);
        // Straight after the call, and before the fetch returns, the skeleton shows and the panel
        // is hidden.
        assertEquals(View.VISIBLE, productView.loadingView.getVisibility());
        assertEquals(View.GONE, mainView.getVisibility());
        waitLoaded();

        assertEquals(View.GONE, productView.loadingView.getVisibility());
        // Prices print as floats, so 168 becomes 168.0. The hint is the fourth text, after the
        // three rows.
        assertEquals(Arrays.asList("VIP_MONTH\n¥19.9", "VIP_YEAR\n¥168.0", "VIP_AUTO\n¥15.0", "已选 VIP_MONTH ¥19.9"),
                texts(productView));
        assertEquals(0, MainProductView.getListView(mainView).getSelectedPosition());
        assertEquals("VIP_MONTH", MainProductView.getCurrentProduct(mainView).getCode());
        // payProduct is not the selection; it is VIP_AUTO, the product the back-key test reports
        // with pay type 3.
        assertEquals("VIP_AUTO", manager.payProduct.getCode());
        // The host sees the full code list in list order first, then the coupon call for the
        // focused product.
        assertEquals(Arrays.asList("setCodes [VIP_MONTH, VIP_YEAR, VIP_AUTO]", "needShowCouponAnimation VIP_MONTH"),
                ProductInvoker.calls);
    }

    @Test
    public void loadFocusesPendingCodeAndShowsCoupon() throws Exception {
        manager.pendingFocusCode = "VIP_YEAR";
        manager.loadProducts(true);
        waitLoaded();

        assertEquals("VIP_YEAR", MainProductView.getCurrentProduct(mainView).getCode());
        assertEquals(1, MainProductView.getListView(mainView).getSelectedPosition());
        // The pending code is used up and reads empty, not null, afterwards.
        assertEquals("", manager.pendingFocusCode);
        assertEquals("needShowCouponAnimation VIP_YEAR", ProductInvoker.calls.get(ProductInvoker.calls.size() - 1));
    }

    @Test
    public void keysAndFocusMoveTheSelection() throws Exception {
        manager.loadProducts(false);
        waitLoaded();
        HorizontalGridView list = MainProductView.getListView(mainView);

        // 焦点停留 200ms 后选中该项，并放大
        item(2).requestFocus();
        // Right after the focus change the old product is still selected; selection waits for the
        // delay.
        assertEquals("VIP_MONTH", MainProductView.getCurrentProduct(mainView).getCode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("VIP_AUTO", MainProductView.getCurrentProduct(mainView).getCode());
        // 1.1 is FOCUS_SCALE. It is reached because 300 ms exceeds the 150 ms animation.
        assertEquals(1.1f, item(2).getScaleX(), 0.001f);

        // A click selects row 1 at once and scrolls the list to it.
        item(1).performClick();
        assertEquals("VIP_YEAR", MainProductView.getCurrentProduct(mainView).getCode());
        assertEquals(1, list.getSelectedPosition());

        // Left on row 0 goes to the host's keyLeft, which returns true, so the key is consumed.
        assertTrue(press(0, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("keyLeft", ProductInvoker.calls.get(ProductInvoker.calls.size() - 1));
        // Down is always consumed and moves focus onto the QR panel.
        assertTrue(press(1, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(mainView.qrView.isFocused());
    }

    @Test
    public void backKeyReportsPayType3ProductAndChecksMinPrice() throws Exception {
        manager.loadProducts(false);
        waitLoaded();
        // Drops the load-time calls so that only the back-key calls remain.
        ProductInvoker.calls.clear();
        // 当前为支付类型 1，列表中有类型 3：上报类型 3 的产品
        assertTrue(press(0, KeyEvent.KEYCODE_BACK));
        // One press gives two host calls: the first names the selected product, the second the
        // reported type-3 product.
        assertEquals(Arrays.asList("productNormalBack VIP_MONTH 30.0 9.9 1", "keyBack VIP_AUTO 30.0 9.9 3"),
                ProductInvoker.calls);

        // Reloads from another stub query, with an empty channel and type 2.
        fetch("channelId=&type=2");
        ProductInvoker.calls.clear();
        // 没有类型 3：上报当前产品
        assertTrue(press(0, KeyEvent.KEYCODE_BACK));
        // Index 1 is the keyBack call that follows productNormalBack.
        assertEquals("keyBack CH_WEEK 10.0 3.0 2", ProductInvoker.calls.get(1));
        // 价格低于最低价：不处理返回键
        item(1).performClick();
        ProductInvoker.calls.clear();
        // The press returns false and keyBack is never called; only productNormalBack is recorded.
        assertFalse(press(1, KeyEvent.KEYCODE_BACK));
        assertEquals(Collections.singletonList("productNormalBack CH_DAY 3.0 2.0 1"), ProductInvoker.calls);
    }

    @Test
    public void emptyRepliesAndStoppedStubShowFailureState() throws Exception {
        List<String> failed = Collections.singletonList("暂无可购买的套餐，请稍后再试");
        // A successful first load means each later failure has to replace a filled list.
        manager.loadProducts(false);
        waitLoaded();

        // 没有该频道：data 为空
        fetch("channelId=none&type=1");
        // An empty data array ends like an error: the skeleton is gone, only the empty hint shows,
        // and nothing is selected.
        assertEquals(View.GONE, productView.loadingView.getVisibility());
        assertEquals(failed, texts(productView));
        assertNull(MainProductView.getCurrentProduct(mainView));

        manager.loadProducts(false);
        waitLoaded();
        // 该类型没有产品：products 为空
        fetch("channelId=&type=9");
        assertEquals(failed, texts(productView));

        // With the stub stopped the request itself fails, yet the page ends in the same empty
        // state. server is set to null so that tearDown skips a second stop.
        server.stop();
        server = null;
        manager.loadProducts(false);
        waitLoaded();
        assertEquals(View.GONE, productView.loadingView.getVisibility());
        assertEquals(failed, texts(productView));
    }

    @Test
    public void apiConfigResolvesHost() throws Exception {
        ApiConfig.setOverrideHost("http://127.0.0.1:8080");
        // An override with a port of at most 4 digits is used as it is, with the path appended.
        assertEquals("http://127.0.0.1:8080/api/v6/product/tvproducts", ApiConfig.getTvProductsUrl());

        // 端口超过 4 位不合规：用计算出的主机；应用名与 appLabel 不同时为备用主机
        ApiConfig.setOverrideHost("http://127.0.0.1:18080");
        ApiConfig.updateApiHost(activity);
        assertEquals("http://api.tvbackup.example/api/v6/product/tvproducts", ApiConfig.getTvProductsUrl());
        // 测试模式：测试主机
        ProductManager.getInstance().testMode = true;
        ApiConfig.updateApiHost(activity);
        assertEquals("http://test.tvportal.example/api/v6/product/tvproducts", ApiConfig.getTvProductsUrl());
        // testMode lives on the shared singleton and is switched back off, so later tests use the
        // normal host.
        ProductManager.getInstance().testMode = false;

        // 应用名（测试清单的 label）与 appLabel 相同：api.<apiDomain>
        ApiConfig.appLabel = activity.getString(android.R.string.ok);
        ApiConfig.apiDomain = "tv.example";
        ApiConfig.updateApiHost(activity);
        assertEquals("http://api.tv.example/api/v6/product/tvproducts", ApiConfig.getTvProductsUrl());
        // Restores the empty statics so that later tests resolve hosts as before.
        ApiConfig.appLabel = "";
        ApiConfig.apiDomain = "";
    }

    @Test
    public void headersComeFromHostHttpUtils() throws Exception {
        // Clearing the cached class makes the next load look it up again. After the load it is the
        // test HttpUtils.
        HttpHeaderProvider.httpUtilsClass = null;
        manager.loadProducts(false);
        waitLoaded();
        assertEquals(HttpUtils.class, HttpHeaderProvider.httpUtilsClass);

        // 宿主没有该方法：没有请求头，照常加载
        HttpHeaderProvider.httpUtilsClass = Object.class;
        // Object has no header method, so there are no headers. The fetch below shows that loading
        // still works without them, with SPORT_MONTH first for channel ch101.
        assertNull(HttpHeaderProvider.getHttpHeaders(activity));
        fetch("channelId=ch101&type=1");
        assertEquals("SPORT_MONTH", MainProductView.getCurrentProduct(mainView).getCode());
    }
}
