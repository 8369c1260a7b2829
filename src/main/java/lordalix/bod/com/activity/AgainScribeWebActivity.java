/*
 * Shows the rebooking page for one order in a WebView and returns a result to the screen that
 * started it. webview reads the user id from CApplication.user and the order number and tag from
 * the launching intent, then loads again_deal.do with them. The page talks back through the demo
 * bridge. "back" ends the screen with result code 1. "success" ends it with result code 3 and the
 * tag in the result Intent. Without a network only a toast is shown.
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
import lordalix.bod.com.util.SysConst;

/**
 * 再次预约页面
 */
public class AgainScribeWebActivity extends BaseActivity {

	private WebView webBase;
	private String url = "";
	String userId = "";
	String orderNo = "";
	/**
	 * Returned unchanged to the caller on success; stays 0 when the launch bundle is missing.
	 */
	int tag;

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
			if (CApplication.user != null)
				userId = CApplication.user.getId();
			// Values come from a Bundle nested under the extra key bundle, not from top-level
			// extras; if it is absent, orderNo stays empty.
			Bundle bundle = getIntent().getBundleExtra("bundle");
			if (bundle != null) {
				orderNo = bundle.getString("orderNo");
				tag = bundle.getInt("tag");
			}
			initData();
			// Example: orderNo A1 and userId 7 give HTTPSERVICE_IP +
			// "again_deal.do?dealNo=A1&userId=7".
			url = SysConst.HTTPSERVICE_IP + "again_deal.do?dealNo=" + orderNo + "&userId=" + userId;
			webBase.loadUrl(url);
			webBase.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			webBase.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			// Bridge calls arrive on a background thread, so setResult and finish are posted to
			// this main-thread Handler.
			final Handler handler = new Handler();
			webBase.addJavascriptInterface(new Object() {
				@JavascriptInterface
				public void webForAndroid(final String type) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Any type other than back or success is ignored and the screen stays
							// open.
							if ("back".equals(type)) {
								setResult(1);
								finish();
							} else if ("success".equals(type)) {//预约成功，订单改为待确认
								Intent it = new Intent();
								// The tag read at launch goes back under the key tag, so the
								// caller receives the same value it passed in.
								it.putExtra("tag", tag);
								setResult(3, it);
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
