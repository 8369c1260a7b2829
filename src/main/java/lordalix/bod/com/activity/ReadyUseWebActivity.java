/*
 * Opens the package order page in a WebView for the order number passed in the intent, sent as the
 * packNo query value. Web links stay in the WebView and other schemes go to the system. A
 * JavaScript bridge lets the page close this screen or return to the main tab screen, which also
 * finishes the voucher screen. Without a connection the screen shows only a toast.
 */
package lordalix.bod.com.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

/**
 *
 * 套餐下单网页
 *
 **/
public class ReadyUseWebActivity extends BaseActivity {

    private WebView webBase;
    private String url = "";

    String userId = "";
    String orderNo = "";

    private void assignViews (){
        webBase = (WebView) findViewById (R.id.web_base);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_web);
        assignViews ();
        initEvents ();
        initDatas ();
    }

    @Override
    protected void initEvents () {

    }

    @Override
    protected void initDatas () {
        webview();
    }

    @SuppressLint("JavascriptInterface")
    private void webview () {
        if(mNetWork.getConnectState () != NetWork.NetWorkState.NONE){
            if(CApplication.user != null){
                userId = CApplication.user.getId();
            }
            Bundle bundle = new Bundle();
            bundle =  getIntent().getExtras ();
            // If there are no extras, orderNo stays an empty string and packNo is sent blank.
            if (bundle != null){
               orderNo = bundle.getString("orderNo");
            }
            initData();
            url = "http://203.0.113.10:10001//get_pack_to_order.do?"
                    +"packNo=" + orderNo;
            webBase.loadUrl (url);
            webBase.getSettings ().setLayoutAlgorithm (WebSettings.LayoutAlgorithm.NORMAL);
            webBase.setWebViewClient (new WebViewClient () {
                @Override
                public boolean shouldOverrideUrlLoading (WebView view, String url) {
                    boolean override;
                    // Keeps http and https pages in the WebView by returning false.
                    if (url.startsWith("http:") || url.startsWith("https:") ) {
                        override = false;
                    } else {
                        // Other schemes go out as an ACTION_VIEW intent. A missing handler app
                        // produces a toast of the exception message, and true is returned either
                        // way so the WebView never loads the link.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            showShortToast(e.getMessage());
                        }
                        override = true;
                    }
                    return  override;
                }
            });
            webBase.loadUrl(url);

            // Bridge calls come in on a WebView background thread, so this UI-thread Handler runs
            // each action.
            final Handler handler = new Handler();
            // Exposed as demo.webForAndroid(type); back, to_deal and to_home are handled, and any
            // other value is ignored.
            webBase.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void webForAndroid(final String type) {
                    handler.post(new Runnable() {
                        public void run() {
                            if("back".equals(type)){
                                finish();
                            }else if("to_deal".equals(type)){   //前往订单列表
                                Bundle bundleScribe = new Bundle();
                                bundleScribe.putString("fragment","Orderfragment");
                                // The voucher screen is finished through its static reference,
                                // checked for null, before the main screen starts on the order
                                // list; this screen finishes last.
                                if(MealVouchersActivity.vouchersActivity != null){
                                    MealVouchersActivity.vouchersActivity.finish();
                                }
                                gotoActivity(ReadyUseWebActivity.this,MainTabActivity.class,bundleScribe);
                                finish();
                            }else if("to_home".equals(type)){     //回到首页
                                // Does the same clean-up as to_deal, but opens the main screen
                                // without the fragment extra.
                                if(MealVouchersActivity.vouchersActivity != null){
                                    MealVouchersActivity.vouchersActivity.finish();
                                }
                                gotoActivity(ReadyUseWebActivity.this,MainTabActivity.class);
                                finish();
                            }
                        }
                    });
                }
            }, "demo");
            initData();
            dismisspDialog();
        }else{
            showShortToast ("当前网络不可用,请检查");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initData() {
        webBase.getSettings().setBuiltInZoomControls(true);
        webBase.setVerticalScrollBarEnabled(true);
        webBase.setHorizontalScrollBarEnabled(true);
        //设置在联网情况下加载数据
        webBase.getSettings().setBlockNetworkLoads(false);
        webBase.getSettings().setJavaScriptEnabled(true);//设置WebView属性，运行执行js脚本
        webBase.getSettings().setSupportZoom(true);
        CookieManager.getInstance().setAcceptCookie(true);
    }

}
