/*
 * Loads the timeBox.do page from BASE_URL in a WebView, passing the bId extra as beauticianId and
 * the signed-in user's id, and lets that page drive navigation. The page calls webForAndroid
 * through the JavaScript object named demo. Each call is posted to the main thread and acted on
 * only while the WebView shows a page on BASE_URL's scheme, host and port. The supported types
 * either close this screen, or close the detail, subscribe and search screens and open
 * MainTabActivity.
 */
package lordalix.bod.com.activity;

import android.annotation.SuppressLint;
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

public class MonthWeekWebActivity extends BaseActivity {
	private static final String BASE_URL = "http://203.0.113.10:10001";
	private WebView webBase;
	private String url = "";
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
		// With no connection the page is never loaded and the method returns before any WebView
		// setup.
		if (mNetWork.getConnectState() == NetWork.NetWorkState.NONE) {
			showShortToast("当前网络不可用,请检查");
			return;

		}
		if (CApplication.user != null) {
			userId = CApplication.user.getId();
		}
		Bundle bundle = new Bundle();
		bundle = getIntent().getExtras();
		// Without extras, beaId stays empty and the page is requested with an empty beauticianId.
		if (bundle != null) {
			beaId = bundle.getString("bId");
		}
		// Runs before loading so JavaScript, zoom and cookies are already on when the page starts.
		initData();
		url = BASE_URL
				+ "/timeBox.do?beauticianId=" + beaId + "&userId=" + userId;
		webBase.loadUrl(url);
		webBase.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		webBase.setWebViewClient(new WebViewClient() {
			// Loads every link inside this WebView instead of handing it to another app; returning
			// true tells the WebView the load was handled here.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webBase.loadUrl(url);

		final Handler handler = new Handler();
		webBase.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void webForAndroid(final String type) {
				// JavaScript interface methods are invoked off the UI thread, so the work is
				// posted to a Handler created on the main thread before any activity is finished
				// or started.
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Reads the current URL when the call runs, so a call made after the page
						// has left the base origin does nothing.
						if (!isBaseOrigin(webBase.getUrl())) {
							return;
						}
						// 页面返回事件
						if ("back".equals(type)) {
							finish();
						}
						// 去交易
						else if ("to_deal".equals(type)) {
							Bundle bundle = new Bundle();
							// MainTabActivity receives fragment=Orderfragment here, while to_home
							// passes no extras.
							bundle.putString("fragment", "Orderfragment");
							// Each static instance handle that is set has its screen finished, so
							// those screens close along with this one.
							if (HairdresserDetailActivity.hairdresserDetailActivity != null) {
								HairdresserDetailActivity.hairdresserDetailActivity
										.finish();
							}
							if (SubscribeActivity.subscribeActivity != null) {
								SubscribeActivity.subscribeActivity.finish();
							}
							if (SearchActivity.searchActivity != null) {
								SearchActivity.searchActivity.finish();
							}
							gotoActivity(MonthWeekWebActivity.this,
									MainTabActivity.class, bundle);
							finish();
						}
						// 去首页
						else if ("to_home".equals(type)) {
							if (HairdresserDetailActivity.hairdresserDetailActivity != null) {
								HairdresserDetailActivity.hairdresserDetailActivity
										.finish();
							}
							if (SubscribeActivity.subscribeActivity != null) {
								SubscribeActivity.subscribeActivity.finish();
							}
							if (SearchActivity.searchActivity != null) {
								SearchActivity.searchActivity.finish();
							}
							gotoActivity(MonthWeekWebActivity.this,
									MainTabActivity.class);
							finish();
						}

					}
				});

			}
		}, "demo");
		initData();
		dismisspDialog();
	}

	private boolean isBaseOrigin(String pageUrl) {
		if (pageUrl == null) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri base = Uri.parse(BASE_URL);
		// Uri.getPort returns -1 when a URL names no port, so with the base on port 10001 a page
		// URL without an explicit port fails this check; scheme and host compare
		// case-insensitively.
		return base.getScheme().equalsIgnoreCase(page.getScheme())
				&& base.getHost().equalsIgnoreCase(page.getHost())
				&& base.getPort() == page.getPort();
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initData() {
		// 设置是否支持缩放
		webBase.getSettings().setBuiltInZoomControls(true);

		// 设置滚动条
		webBase.setVerticalScrollBarEnabled(true);
		webBase.setHorizontalScrollBarEnabled(true);

		// 设置属性
		webBase.getSettings().setBlockNetworkLoads(false);
		webBase.getSettings().setJavaScriptEnabled(true);
		webBase.getSettings().setSupportZoom(true);
		CookieManager.getInstance().setAcceptCookie(true);

	}
}
