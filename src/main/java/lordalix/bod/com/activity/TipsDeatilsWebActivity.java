/*
 * Shows a tip's detail page in a WebView. The page address is built from the "tid" launch extra,
 * links are kept inside the WebView, and a JavaScript bridge named "demo" lets the page close the
 * screen by calling webForAndroid("back"). When the device reports no connection, only a toast is
 * shown and nothing loads.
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
import lordalix.bod.com.util.NetWork;

//小贴士详情
public class TipsDeatilsWebActivity extends BaseActivity {
    private WebView webBase;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        assignViews();
        initEvents();
        initDatas();
    }

    private void assignViews() {
        webBase=(WebView)findViewById(R.id.web_base);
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
        // Only a state other than NONE loads the page; otherwise the toast in the else branch is
        // the only effect.
        if (mNetWork.getConnectState() != NetWork.NetWorkState.NONE) {
            // Settings are applied before the first loadUrl so JavaScript and cookies are on for
            // that load; initData runs again after the bridge is added.
            initData();
            Bundle bundle=new Bundle();
            bundle=getIntent().getExtras();
            // The tid extra is appended unchanged as the tipId query parameter.
            String TId= bundle.getString("tid");
            url = "http://203.0.113.10:10001/tip_info.do?tipId="+TId;
            webBase.loadUrl(url);

            webBase.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            // Loading the URL in the same view and returning true keeps followed links inside this
            // WebView instead of handing them to a browser.
            webBase.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {                            //设置跳转由自己来执行
                    view.loadUrl(url);
                    return true;

                }
            });

            webBase.loadUrl(url);
            // The Handler is created on the main thread; JavaScript bridge methods run on a
            // WebView background thread, so finish is posted back to the UI thread.
            final Handler handler = new Handler();

            final Object jso = new Object() {
                @JavascriptInterface
                public void webForAndroid(String type) {
                    final String type1=type;
                    handler.post(new Runnable() {
                        public void run() {
                            if("back".equals(type1)){
                                finish();
                            }

                        }
                    });
                }
            };

            // Page scripts call demo.webForAndroid(type); only the value "back" has an effect, and
            // other values are ignored.
            webBase.addJavascriptInterface(jso, "demo");
            initData();
            dismisspDialog();
        } else {
            showShortToast("当前网络不可用,请检查");
        }
    }
    /**
     * Enables zoom controls, scroll bars, network loads, JavaScript and cookie acceptance for
     * webBase.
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
