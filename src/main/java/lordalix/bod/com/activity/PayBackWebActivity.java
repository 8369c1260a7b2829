/*
 * Shows a payment-result web page in a WebView and turns the page's JavaScript callbacks into
 * native navigation. onCreate binds the view and then, through initDatas, runs webview().
 * webview() reads the pay type and order number from the intent's "bundle" extra, picks a page
 * path by pay type, enables JavaScript and cookies through initData, and registers a bridge object
 * named "demo". The pay type is kept in a field and checked again on every webForAndroid call, so
 * what a callback does depends on both that type and the string the page passes.
 */
package lordalix.bod.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lordalix.bod.com.R;
import lordalix.bod.com.base.BaseActivity;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.util.NetWork;

public class PayBackWebActivity extends BaseActivity {

    /**
     * Null until assignViews runs, so assignViews must come before initDatas, which uses it.
     */
    private WebView webBase;


    /**
     * Chosen from paytype; stays empty when paytype matches none of the three handled values.
     */
    private String url = "";
    String userId = "";
    /**
     * Stays "" when the intent carries no "bundle" extra, so none of the page paths or bridge
     * branches apply.
     */
    String paytype = "";
    String orderNo = "";

    private void assignViews() {
        webBase = (WebView) findViewById(R.id.web_base);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The order matters: setContentView must run before findViewById, and webBase must be
        // bound before webview() touches it.
        assignViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initDatas() {

        webview();
    }

    @SuppressLint("JavascriptInterface")
    private void webview() {
        // The page is set up only when the connection state is anything other than NONE.
        if (mNetWork.getConnectState() != NetWork.NetWorkState.NONE) {
            Bundle bundle = new Bundle();
            bundle = this.getIntent().getExtras();
            Intent intent = new Intent();
            if (intent != null) {
                // The "bundle" extra replaces the extras read above; if it is absent,
                // getBundleExtra gives null and the fields keep their defaults.
                bundle = getIntent().getBundleExtra("bundle");
            }
            if (bundle != null) {
                paytype = bundle.getString("paytype");
                orderNo = bundle.getString("orderNo");
            }
            // userId is left "" when no user is stored on the application.
            if (CApplication.user != null) {
                userId = CApplication.user.getId();
            }
            // Enables JavaScript, zoom and cookies before the first load.
            initData();
            // Example: paytype "product" with orderNo "A1" selects To_back.do with orderNo=A1
            // appended to the query.
            if ("pageage".equals(paytype)) {//套包
                url = "http://203.0.113.10:10001/pack_to_back.do?packNo=" + orderNo;
            } else if ("product".equals(paytype)) {//预约产品
                url = "http://203.0.113.10:10001/To_back.do?orderNo=" + orderNo;
            } else if ("beauty".equals(paytype)) {//专家成交支付调用页面
                url = "http://203.0.113.10:10001/deal_to_back.do?dealNo=" + orderNo;
            }
            webBase.loadUrl(url);

            webBase.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

            // Loading the link in the same view and returning true keeps every navigation inside
            // this WebView instead of handing it to another app.
            webBase.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 更新WebView内容
                    return true;
                }

            });
            webBase.loadUrl(url);
            // Created on the UI thread here; bridge methods are called on a WebView background
            // thread, so finish and activity starts are posted back through it.
            final Handler handler = new Handler();
            // Exposed to page script under the name "demo"; only the @JavascriptInterface method
            // can be called from the page on newer Android versions.
            webBase.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void webForAndroid(final String type) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Dispatches first on the pay type saved at setup, then on the string
                            // from the page; any other combination does nothing.
                            if ("pageage".equals(paytype)) {//套包
                                if ("back".equals(type)) {//返回
                                    finish();
                                } else if ("to_home".equals(type)) {//进入首页
                                    // Each screen kept in a static reference is finished before
                                    // MainTabActivity is started again; a null reference is simply
                                    // skipped.
                                    if (MainTabActivity.mainTabActivity != null)
                                        MainTabActivity.mainTabActivity.finish();
                                    if (CarePackPayActivity.carePackPayActivity != null)
                                        CarePackPayActivity.carePackPayActivity.finish();
                                    if (PackAgeDetailsActivity.packAgeDetailsActivity != null)
                                        PackAgeDetailsActivity.packAgeDetailsActivity
                                                .finish();
                                    gotoActivity(PayBackWebActivity.this,
                                            MainTabActivity.class);
                                    finish();
                                } else if ("to_pack".equals(type)) {//我的套包
                                    if (CarePackPayActivity.carePackPayActivity != null)
                                        CarePackPayActivity.carePackPayActivity.finish();
                                    if (PackAgeDetailsActivity.packAgeDetailsActivity != null)
                                        PackAgeDetailsActivity.packAgeDetailsActivity
                                                .finish();
                                    gotoActivity(PayBackWebActivity.this,
                                            MealVouchersActivity.class);
                                    finish();
                                }
                            } else if ("product".equals(paytype)) {//预约产品
                                // For products, "back" does more than close this screen: it clears
                                // the shopping screens and reopens MainTabActivity with "fragment"
                                // set to "Orderfragment".
                                if ("back".equals(type)) {//返回
                                    if (MainTabActivity.mainTabActivity != null)
                                        MainTabActivity.mainTabActivity.finish();
                                    if (BrandsActivity.brandsActivity != null)//品牌馆
                                        BrandsActivity.brandsActivity.finish();
                                    if (BeaProductActivity.beaProductActivity != null)//美容产品项目
                                        BeaProductActivity.beaProductActivity.finish();
                                    if (CartActivity.cartActivity != null)//购物车
                                        CartActivity.cartActivity.finish();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("fragment",
                                            "Orderfragment");
                                    gotoActivity(PayBackWebActivity.this,
                                            MainTabActivity.class, bundle);
                                    finish();
                                } else if ("back_to_home".equals(type)) {//进入首页
                                    if (MainTabActivity.mainTabActivity != null)
                                        MainTabActivity.mainTabActivity.finish();
                                    if (BrandsActivity.brandsActivity != null)//品牌馆
                                        BrandsActivity.brandsActivity.finish();
                                    if (BeaProductActivity.beaProductActivity != null)//美容产品项目
                                        BeaProductActivity.beaProductActivity.finish();
                                    if (CartActivity.cartActivity != null)//购物车
                                        CartActivity.cartActivity.finish();
                                    gotoActivity(PayBackWebActivity.this,
                                            MainTabActivity.class);
                                    finish();
                                }

                            } else if ("beauty".equals(paytype)) {//专家成交支付调用页面
                                // For this pay type, "back" and "to_deal" both only close this
                                // screen.
                                if ("back".equals(type)) {//返回
                                    finish();
                                } else if ("to_home".equals(type)) {//进入首页
                                    if (MainTabActivity.mainTabActivity != null)
                                        MainTabActivity.mainTabActivity
                                                .finish();
                                    gotoActivity(PayBackWebActivity.this,
                                            MainTabActivity.class);
                                    finish();
                                } else if ("to_deal".equals(type)) {//成交管理列表
                                    finish();
                                }
                            }

                        }
                    });

                }

            }, "demo");
            initData();
            // The dialog is dismissed as soon as loading starts, not when the page finishes.
            dismisspDialog();
        } else {
            // With no network, nothing is read from the intent and no page is loaded.
            showShortToast("当前网络不可用,请检查");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initData() {
        webBase.getSettings().setBuiltInZoomControls(true);
        webBase.setVerticalScrollBarEnabled(true);
        webBase.setHorizontalScrollBarEnabled(true);
        // Passing false lets the page fetch resources over the network.
        webBase.getSettings().setBlockNetworkLoads(false);
        webBase.getSettings().setJavaScriptEnabled(true);
        webBase.getSettings().setSupportZoom(true);
        // CookieManager is a process-wide singleton, so this setting applies to every WebView in
        // the app, not just this one.
        CookieManager.getInstance().setAcceptCookie(true);
    }

}
