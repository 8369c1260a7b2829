/*
 * Shows a booking web page in a WebView, but only when the network is connected; otherwise it
 * shows a toast. The page's address is built from the signed-in user's id and the "beauticianId"
 * intent extra. Links whose scheme is not http or https are handed to other apps. The page's
 * script can call webForAndroid on an object registered as "demo" to close this screen, or to
 * close any open search, subscribe and hairdresser-detail screens and go to MainTabActivity.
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

public class BeautyScribeWebActivity extends BaseActivity {
	private WebView webBase;
	private String url ="";
	String userId="";
	String beaId="";
	
	/**
	 * Must run before initDatas, because webview() uses webBase.
	 */
	private void assignViews(){
		webBase =(WebView) findViewById(R.id.web_base);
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
		// With no connection nothing is configured or loaded.
		if(mNetWork.getConnectState()!=NetWork.NetWorkState.NONE){
			//当前网络可用
			Bundle b = new Bundle();
			Bundle extras = getIntent().getExtras();
			// If the activity starts with no extras, beaId stays "".
			if (null != extras) {
				beaId = extras.getString("beauticianId");
			}
			// With no signed-in user, userId stays "" and the query carries an empty userId value.
			if(CApplication.user!=null)
			     userId=CApplication.user.getId();
			initData();
			// Ids are joined unencoded, so userId "7" and beaId "3" give
			// "...userId=7&beauticianId=3&bsType=1".
			url = "http://203.0.113.10:10001/get_deal_by_itemId.do?userId="+userId+"&beauticianId="+beaId+"&bsType=1";
			webBase.loadUrl(url);
			webBase.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			 /*设置网页视图客户端*/
			webBase.setWebViewClient(new WebViewClient() {
	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            	// Returning false lets the WebView load http and https pages itself; any other
	            	// scheme, such as tel:, is sent out as ACTION_VIEW and returning true stops
	            	// the WebView from loading it.
	            	boolean handled = false;
	                if (!url.startsWith("http:") && !url.startsWith("https:") ) {
	                	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	                	try {
	                		startActivity(intent);
	                	} catch (ActivityNotFoundException e) {
	                		// When no app handles the scheme, the exception message is toasted and
	                		// the link still counts as handled.
	                		showShortToast(e.getMessage());
	                	}
	            		 handled = true;
	                }
	                return handled;
	            }
	        });
			webBase.loadUrl(url);
			// JavaScript interface calls arrive off the UI thread, so each call is posted to this
			// Handler, created in onCreate's thread, before it finishes or starts activities.
			final Handler handler = new Handler();
			webBase.addJavascriptInterface(new Object(){
				@SuppressWarnings("unused")
				@JavascriptInterface
				public void webForAndroid(final String type){
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Any other type value does nothing.
							if ("back".equals(type)) { //返回
								finish();
							}else if ("to_deal".equals(type)) {// 跳转到我的订单
								Bundle bundle = new Bundle();
								// Only the to_deal branch passes this "fragment" extra to
								// MainTabActivity.
								bundle.putString("fragment", "Orderfragment");
								// The static references are null-checked because those screens may
								// not be open.
								if (HairdresserDetailActivity.hairdresserDetailActivity!=null){
									HairdresserDetailActivity.hairdresserDetailActivity.finish();	
								}
								if (SubscribeActivity.subscribeActivity!=null){
									SubscribeActivity.subscribeActivity.finish();
								}
								if (SearchActivity.searchActivity!=null){
									SearchActivity.searchActivity.finish();
								}
								gotoActivity(BeautyScribeWebActivity.this,MainTabActivity.class,bundle);
								finish();
							}else if("to_home".equals(type)){ //返回主页
								if (HairdresserDetailActivity.hairdresserDetailActivity!=null){
									HairdresserDetailActivity.hairdresserDetailActivity.finish();	
								}
								if (SubscribeActivity.subscribeActivity!=null){
									SubscribeActivity.subscribeActivity.finish();
								}
								if (SearchActivity.searchActivity!=null){
									SearchActivity.searchActivity.finish();
								}
								gotoActivity(BeautyScribeWebActivity.this,MainTabActivity.class);
								finish();
							}
						}
					});
				}
			}, "demo");
			
			initData();
			dismisspDialog();
		}else{
			showShortToast("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5");
		}
	}

	/**
	 * 初始化界面信息
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void initData() {
		// Settings changes apply to pages loaded after this call.
		webBase.getSettings().setBuiltInZoomControls(true);
		webBase.setVerticalScrollBarEnabled(true);
		// 显示横向滚动条
		webBase.setHorizontalScrollBarEnabled(true);

		webBase.getSettings().setBlockNetworkLoads(false);
		webBase.getSettings().setJavaScriptEnabled(true);
		webBase.getSettings().setSupportZoom(true);

		// 支持Cookie
		CookieManager cookieManager = CookieManager.getInstance();
		// CookieManager is a process-wide singleton, so this applies to every WebView in the app.
		cookieManager.setAcceptCookie(true);

	}
	
}
