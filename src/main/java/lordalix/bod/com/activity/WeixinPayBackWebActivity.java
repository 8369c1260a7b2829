/*
 * Shows the result page after a payment in a WebView and lets that page steer the app afterwards.
 * The "paytype" extra selects one of three server endpoints, each given orderNo as its parameter.
 * A JavaScript bridge named "demo" receives command strings from the page. Depending on paytype
 * and the command, the handler finishes earlier screens through their static instance fields,
 * opens MainTabActivity or MealVouchersActivity, and closes itself. With no connection, only a
 * toast is shown.
 */
package lordalix.bod.com.activity;

import android.annotation.SuppressLint;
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

//微信支付后，返回结果页
public class WeixinPayBackWebActivity extends BaseActivity{
    private WebView webBase;
    /**
     * Stays at its initial value when paytype matches none of the three known values.
     */
    private String url = "";
    /**
     * Filled from CApplication.user when a user is set; it stays empty otherwise.
     */
    String userId ="";
    String paytype="";
    String orderNo="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        assignViews();
        initEvents();
        initDatas();
    }

    private void assignViews() {
        webBase = (WebView) findViewById(R.id.web_base);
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
        if (mNetWork.getConnectState() != NetWork.NetWorkState.NONE) {
            Bundle bundle = new Bundle();
            bundle = getIntent().getExtras();
            if (CApplication.user!=null){
                userId = CApplication.user.getId();
            }
            // Without extras, paytype and orderNo stay empty, so no endpoint branch matches and
            // the bridge handler ignores every command.
            if(null!=bundle){
                paytype =bundle.getString("paytype");
                orderNo = bundle.getString("orderNo");
            }

            initData();
            // Example: paytype "product" with orderNo N loads To_back.do?orderNo=N; "pageage"
            // sends N as packNo and "beauty" sends it as dealNo.
            if("pageage".equals(paytype)){
                url="http://203.0.113.10:10001/pack_to_back.do?packNo="+orderNo;
            }else if("product".equals(paytype)){
                url="http://203.0.113.10:10001/To_back.do?orderNo="+orderNo;
            }else if("beauty".equals(paytype)){
                url="http://203.0.113.10:10001/deal_to_back.do?dealNo="+orderNo;
            }
            webBase.loadUrl(url);


            webBase.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            // Returning true after loading in the same view keeps link navigation inside this
            // WebView.
            webBase.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {                            //设置跳转由自己来执行
                    view.loadUrl(url);
                    return true;

                }
            });

            webBase.loadUrl(url);
            // Bridge calls arrive on a WebView background thread, so each command is posted to
            // this main-thread Handler before any activity is finished or started.
            final Handler handler = new Handler();

            final Object jso = new Object() {
                @JavascriptInterface
                public void webForAndroid(String type) {
                    final String type1 = type;
                    handler.post(new Runnable() {
                        public void run() {
                            // paytype is read from the field when the command arrives; it was set
                            // before the bridge was registered, so it matches the loaded page.
                            if("pageage".equals(paytype)){
                                if("back".equals(type1)) {// 调用finish方法结束掉
                                    finish();
                                }else if("to_home".equals(type1)) {//返回首页
                                    if (MainTabActivity.mainTabActivity != null) {
                                        MainTabActivity.mainTabActivity.finish();
                                    }
                                    if (CarePackPayActivity.carePackPayActivity != null) {
                                        CarePackPayActivity.carePackPayActivity.finish();
                                    }
                                    if (PackAgeDetailsActivity.packAgeDetailsActivity != null) {
                                        PackAgeDetailsActivity.packAgeDetailsActivity.finish();
                                    }
                                    gotoActivity(WeixinPayBackWebActivity.this, MainTabActivity.class);
                                    finish();
                                }else if("to_pack".equals(type1)) {//返回套餐
                                    if (CarePackPayActivity.carePackPayActivity != null) {
                                        CarePackPayActivity.carePackPayActivity.finish();
                                    }
                                    if (PackAgeDetailsActivity.packAgeDetailsActivity != null) {
                                        PackAgeDetailsActivity.packAgeDetailsActivity.finish();
                                    }
                                    gotoActivity(WeixinPayBackWebActivity.this, MealVouchersActivity.class);
                                    finish();
                                }
                            }else if("product".equals(paytype)){
                                // For product orders, "back" clears the main, brand, product and
                                // cart screens, then starts MainTabActivity with the extra
                                // fragment set to "Orderfragment".
                                if("back".equals(type1)){
                                    if (MainTabActivity.mainTabActivity != null) {
                                        MainTabActivity.mainTabActivity.finish();
                                    }
                                    if (BrandsActivity.brandsActivity != null) {
                                        BrandsActivity.brandsActivity.finish();
                                    }
                                    if (BeaProductActivity.beaProductActivity != null) {
                                        BeaProductActivity.beaProductActivity.finish();
                                    }
                                    if (CartActivity.cartActivity != null) {
                                        CartActivity.cartActivity.finish();
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("fragment", "Orderfragment");
                                    gotoActivity(WeixinPayBackWebActivity.this, MainTabActivity.class,bundle);
                                    finish();
                                }else if("back_to_home".equals(type1)){
                                    if (MainTabActivity.mainTabActivity != null) {
                                        MainTabActivity.mainTabActivity.finish();
                                    }
                                    if (BrandsActivity.brandsActivity != null) {
                                        BrandsActivity.brandsActivity.finish();
                                    }
                                    if (BeaProductActivity.beaProductActivity != null) {
                                        BeaProductActivity.beaProductActivity.finish();
                                    }
                                    if (CartActivity.cartActivity != null) {
                                        CartActivity.cartActivity.finish();
                                    }
                                    gotoActivity(WeixinPayBackWebActivity.this, MainTabActivity.class);
                                    finish();
                                }
                            }else if("beauty".equals(paytype)){
                                // For beauty orders, "back" and "to_deal" only close this screen;
                                // "to_home" also restarts MainTabActivity.
                                if("back".equals(type1)){
                                    finish();
                                }else if("to_home".equals(type1)){
                                    if (MainTabActivity.mainTabActivity != null) {
                                        MainTabActivity.mainTabActivity.finish();
                                    }
                                    gotoActivity(WeixinPayBackWebActivity.this, MainTabActivity.class);
                                    finish();
                                }else if("to_deal".equals(type1)){
                                    finish();
                                }
                            }

                        }
                    });
                }
            };

            // Page scripts reach the handler as demo.webForAndroid(type); commands not matched
            // above do nothing.
            webBase.addJavascriptInterface(jso, "demo");
            initData();
            dismisspDialog();
        } else {
            showShortToast("当前网络不可用,请检查");
        }
    }

    /**
     * Enables zoom, scroll bars, network loads, JavaScript and cookies; JavaScript must be on for
     * the "demo" bridge to be callable from the page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initData() {
        webBase.getSettings().setBuiltInZoomControls(true);
        webBase.setVerticalScrollBarEnabled(true);
        webBase.setHorizontalScrollBarEnabled(true);
        webBase.getSettings().setBlockNetworkLoads(false);
        webBase.getSettings().setJavaScriptEnabled(true);
        webBase.getSettings().setSupportZoom(true);
        CookieManager.getInstance().setAcceptCookie(true);

    }
}
