/*
 * Shows the confirmation page for buying a project in a WebView, built from the dealNo extra
 * passed in the intent. When the network is available, it enables JavaScript and cookies, loads
 * the confirm_order page and keeps clicked links inside the WebView. It also registers a bridge
 * named demo, whose callback posts to the UI thread but takes no action there. Without a
 * connection it only shows a toast.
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

/**
 * 项目确认购买页面
 */
public class ConfirmOrderProjectWebActivity extends BaseActivity {

	private WebView webBase;
	private String url = "";
	/**
	 * This is filled from the logged-in user when one exists, but the URL built here uses only
	 * dealNo.
	 */
	String userId = "";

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
	private void webview(){
		//判断网络是否可用
		NetWork.NetWorkState netWorkState = mNetWork.getConnectState();
		if (netWorkState!= NetWork.NetWorkState.NONE) {
			// 获得传递的参数
			Bundle bundle = new Bundle();
			bundle = this.getIntent().getExtras();
			// dealNo is read from the launching intent's extras, so the intent must carry an
			// extras bundle for this call to succeed.
			String dealNo = bundle.getString("dealNo");
			//判断用户是否登录
			if (CApplication.user != null) {
				userId=cApplication.user.getId();
			}
			// webview初始化
			initData();
			// The page is chosen by dealNo alone, which is appended as-is to the query string.
			url = "http://203.0.113.10:10001/confirm_order.do?dealNo="+dealNo;
			// 加载url
			webBase.loadUrl(url);
			// WebView构件常用触屏操作
			WebSettings webSettings = webBase.getSettings();
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			// 链接跳转在WebView内部响应
			webBase.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 重写此方法，否则点击链接会调用系统浏览器
					view.loadUrl(url);
					return true;
				}

			});
			// 再次加载url
			webBase.loadUrl(url);
			final Handler handler = new Handler();
			// The object is registered under the name demo, which page script uses to call
			// webForAndroid. The runnable it posts to the UI thread has an empty body.
			webBase.addJavascriptInterface(new Object() {

				@JavascriptInterface
				public void webForAndroid(final String type) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							
						}
					});

				}

			}, "demo");
			initData();
			dismisspDialog();
		}else {
			showShortToast("当前网络不可用,请检查");
		}
	}

	// webview初始化
	@SuppressLint("SetJavaScriptEnabled")
	protected void initData() {
		webBase.getSettings().setBuiltInZoomControls(true);// 显示放大缩小
		webBase.setVerticalScrollBarEnabled(true);
		webBase.setHorizontalScrollBarEnabled(true);
		webBase.getSettings().setBlockNetworkLoads(false);
		webBase.getSettings().setJavaScriptEnabled(true);// 可用JS
		webBase.getSettings().setSupportZoom(true);// 设置可以支持缩放
		CookieManager.getInstance().setAcceptCookie(true);

	}
}
