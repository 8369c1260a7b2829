/*
 * Shows a server page in a WebView and lets that page close the screen. onCreate binds the
 * WebView, then runs initEvents and initDatas, and initDatas goes to webview. When the network
 * state is not NONE, webview applies the settings from initData, loads about_us.do under
 * SysConst.HTTPSERVICE_IP, keeps link clicks inside the WebView and registers a script bridge
 * named demo. With no network it only shows a toast and loads nothing.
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
import lordalix.bod.com.util.SysConst;

/**
 * 关于我们
 */
public class AboutUSWebActivity extends BaseActivity {

	private WebView webBase;
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		webBase = (WebView) findViewById(R.id.web_base);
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
		if (mNetWork.getConnectState() != NetWork.NetWorkState.NONE) {
			initData();
			url = SysConst.HTTPSERVICE_IP + "about_us.do";
			webBase.loadUrl(url);
			webBase.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			webBase.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			// The Handler is created on the main thread, and bridge methods are called on a
			// background thread, so finish is posted back to the main thread.
			final Handler handler = new Handler();
			webBase.addJavascriptInterface(new Object() {
				@JavascriptInterface
				public void webForAndroid(final String type) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if ("back".equals(type)) {
								finish();
							}
						}
					});
				}
			}, "demo");
			dismisspDialog();
		} else {
			showShortToast("当前网络不可用,请检查");
		}
	}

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
