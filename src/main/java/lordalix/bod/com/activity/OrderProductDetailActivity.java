/*
 * Shows a product order's detail page in a WebView and reacts to messages from it. webview reads
 * orderId from the intent extras, enables JavaScript, loads the detail URL and sets a client that
 * sends non-http links to other apps. The "demo" bridge's webForAndroid accepts "back", which
 * finishes the activity, or "orderNo:<value>", which opens AlipayClientActivity with that order
 * number and then finishes. No activity result is set.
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
import lordalix.bod.com.util.NetWork;
import lordalix.bod.com.util.RegularExpression;

/**
 * 我的产品订单详情界面
 */
public class OrderProductDetailActivity extends BaseActivity{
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
		// Without a connection, only a toast is shown and nothing loads.
		if (!(mNetWork.getConnectState() == NetWork.NetWorkState.NONE)) {
			
			//页面样式控制
			initData();
			
			Bundle bundle = new Bundle();
			//订单id
			String orderId = getIntent().getExtras().getString("orderId");
			
			//具体到某个页面上
			url ="http://203.0.113.10:10001/order_details.do?id="+orderId; 
			//加载页面
			webBase.loadUrl(url);

			//页面布局方式
			webBase.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			
			//非http链接交给系统处理,http链接在webview内加载
			webBase.setWebViewClient(new WebViewClient() {
			    @Override
			    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    	// Schemes other than http: and https:, for example a tel: link, are offered to
			    	// the system as an ACTION_VIEW intent.
			    	if (!url.startsWith("http:") && !url.startsWith("https:")) {  
			    		Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse(url));  
			    		try {
			    			OrderProductDetailActivity.this.startActivity(intent);
			    		} catch (ActivityNotFoundException e) {
			    			// When no app handles the scheme, the exception message is shown and
			    			// the link is still not loaded in the WebView.
			    			showShortToast(e.getMessage());
			    		}
			    		// true cancels the WebView's own load of the non-http link.
			    		return true;  
			    	  }
			    	// false lets the WebView load http and https links itself.
			    	return false;
			    }
			    
			});
			
			//加载页面
			webBase.loadUrl(url);

			//创建handler
			final Handler handler = new Handler();
			//获得网页传上来的数值
			webBase.addJavascriptInterface(new Object() {
			    @JavascriptInterface
			    public void webForAndroid(final String type) {	
			        // Posted to the main-thread Handler, because bridge calls come in on another
			        // thread.
			        handler.post(new Runnable() {
						@Override
						public void run() {
				        	boolean flag = RegularExpression.containsString(type, ":");
				        	if (flag) {
								// For example, "orderNo:A17" splits into ["orderNo", "A17"], and
								// A17 is passed on under the "orderNo" key.
								String[] sorder = type.split(":");
								if ("orderNo".equals(sorder[0])) {
									Bundle bundle = new Bundle();
									bundle.putString("orderNo", sorder[1]);
									gotoActivity(OrderProductDetailActivity.this, AlipayClientActivity.class,bundle );
									// Finishing after the hand-off removes this detail page from
									// the back stack.
									OrderProductDetailActivity.this.finish();
								}
				        	}else{
					        	// Messages without a colon other than "back" are ignored.
					        	if ("back".equals(type)) {
									OrderProductDetailActivity.this.finish();
								}
				        	}
						}
					});
			    }
			},"demo");
			//页面控制
			initData();
			// Dismissed as soon as loading has been started.
			dismisspDialog();
			
		} else {
			showShortToast("当前网络不可用,请检查");
		}
	}
	
	/**
	 * 页面一些控制参数
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void initData() {
		// Invoked twice in webview with identical values.
		webBase.getSettings().setBuiltInZoomControls(true); // 设置缩放控件
		webBase.setVerticalScrollBarEnabled(true);// 默认true
		webBase.setHorizontalScrollBarEnabled(true);// 默认true
		webBase.getSettings().setBlockNetworkLoads(false); // 不阻塞网络加载
		
		// 设置开启JavaScript脚本执行
		webBase.getSettings().setJavaScriptEnabled(true);
		// 设置可以支持缩放
		webBase.getSettings().setSupportZoom(true); // 默认true
		CookieManager.getInstance().setAcceptCookie(true);// 默认true
	}
}
