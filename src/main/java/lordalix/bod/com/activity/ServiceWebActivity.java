/*
 * Shows a remote service page in a WebView when a network connection exists, with JavaScript, zoom
 * and cookies turned on, and lets the page close the screen. The page calls webForAndroid on the
 * object registered as "demo". A type of "back" finishes the activity, and that work is posted to
 * a Handler made on the main thread because JavaScript interface calls do not arrive on it.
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

public class ServiceWebActivity extends BaseActivity {

	private WebView webBase;
	private String url = "";//连接地址
	/**
	 * Holds the logged-in user's id, and stays empty when no user is set.
	 */
	String userId = "";
	String beaId = "";

	private void assignViews() {
		webBase = (WebView) findViewById(R.id.web_base);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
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

		// With no connection, nothing is loaded and only a toast is shown.
		if (mNetWork.getConnectState() != NetWork.NetWorkState.NONE) {
			if (CApplication.user != null)
				userId = CApplication.user.getId();
			initData();
			url = "http://203.0.113.10:10001/service_pro.do?";
			webBase.loadUrl(url);
			webBase.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.NORMAL);
			// Loading every link inside this WebView and returning true keeps page navigation out
			// of an external browser.
			webBase.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 在当前的webview中跳转到新的url
					view.loadUrl(url);
					return true;
				}
			});
			webBase.loadUrl(url);
			//---------------------由H5调用手机方法--------------------------
			final Handler handler = new Handler();//android UI线程Handler
			//主线程绑定h5
			webBase.addJavascriptInterface(new Object()
			{
				@JavascriptInterface
				// 制定传入的函数.
				public void webForAndroid(final String type)
				{
					// The handler was created on the main thread in this method, so finish runs on
					// the UI thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Any type other than "back" is ignored.
							if("back".equals(type)){
								finish();
							}
						}
					});
				}
			}, "demo");
			initData();
			dismisspDialog();
		} else {
			showShortToast("当前网络不可用,请检查");
		}

	}

	/**
	 * JavaScript must be enabled so the page can call the registered interface, and network loads
	 * are explicitly left unblocked so remote pages load.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void initData() {
		//支持缩放
		webBase.getSettings().setBuiltInZoomControls(true);
		webBase.setVerticalScrollBarEnabled(true);
		webBase.setHorizontalScrollBarEnabled(true);
		//打开网络
		webBase.getSettings().setBlockNetworkLoads(false);
		//开启JavaScript
		webBase.getSettings().setJavaScriptEnabled(true);
		//支持缩放
		webBase.getSettings().setSupportZoom(true);
		CookieManager.getInstance().setAcceptCookie(true);

	}
}
