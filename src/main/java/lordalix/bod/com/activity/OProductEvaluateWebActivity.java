/*
 * Shows an order's evaluation page in a WebView and turns messages from that page into an activity
 * result. onCreate binds the WebView and then calls initDatas, which runs webview. webview reads
 * orderId and tag from the "bundle" extra, turns on JavaScript through initData, loads the page
 * and registers a bridge object named "demo". The page calls webForAndroid with "back" or
 * "back_refresh", and the activity finishes with result 1, or with result 2 carrying tag.
 * onKeyDown checks the backtype field to pick between the same two results.
 */
package lordalix.bod.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
 * 产品评价页面
 */
public class OProductEvaluateWebActivity extends BaseActivity{
	
	private WebView webBase;
	/**
	 * Only filled in when a connection exists, so it stays "" in the offline case.
	 */
	private String url ="";
	String orderId ="";
	String userId ="";
	String backtype="";
	/**
	 * Copied from the caller's bundle and handed back unchanged in the result intent; it stays 0
	 * when no bundle was passed.
	 */
	int tag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// assignViews must come before initDatas, because webview dereferences webBase.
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
		// With no connection nothing is loaded. Only a toast shows, and orderId and tag keep their
		// defaults.
		if (!(mNetWork.getConnectState() == NetWork.NetWorkState.NONE)) {
			
			Intent it = new Intent();
			it = getIntent();
			Bundle bundle = new Bundle();
			// getBundleExtra returns null when the caller passed no "bundle" extra, and the null
			// check then skips both reads.
			bundle = it.getBundleExtra("bundle");
			if (bundle!=null) {
				orderId = bundle.getString("orderId");
				tag = bundle.getInt("tag");
			}
			if(CApplication.user!=null) {
				//用户ID
				userId = CApplication.user.getId();
			}
			//页面样式控制
			initData();
			
			//具体到某个页面上
			url ="http://203.0.113.10:10001/evaluate.do?orderId="+orderId; 
			//加载页面
			webBase.loadUrl(url);

			//页面布局方式
			webBase.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			
			//页面跳转在webview内加载,不跳浏览器
			webBase.setWebViewClient(new WebViewClient() {
			    @Override
			    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			        // Loading the URL in the same view and returning true keeps every link inside
			        // this WebView.
			        view.loadUrl(url);
			        return true;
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
			        // Bridge calls arrive on a WebView thread. The Handler was created in
			        // onCreate, so posting moves setResult and finish onto the main thread.
			        handler.post(new Runnable() {
						@Override
						public void run() {
							if ("back".equals(type)) {
								// Result 1 is the plain exit. Any string other than "back" or
								// "back_refresh" is ignored.
								setResult(1);
								OProductEvaluateWebActivity.this.finish();
							}else if("back_refresh".equals(type)){
								backtype ="back_refresh";
								Intent it = new Intent();
								it.putExtra("tag", tag);
								// For example, a caller that started this with tag 3 gets result
								// code 2 and an intent whose "tag" extra is 3.
								setResult(2,it);
								OProductEvaluateWebActivity.this.finish();
							}
						}
					});
			    }
			},"demo");
			//页面控制
			initData();
			// Called as soon as loading starts, not when the page has finished.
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
		// Runs twice during webview. Setting the same values again leaves the WebView as it was.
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
	
	//返回键
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean status = true;
		// Only the first back event counts. Held-key repeats and other keys fall to the else
		// branch and the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if("back_refresh".equals(backtype)){
				Intent it = new Intent();
				it.putExtra("tag", tag);
				setResult(2,it);
				OProductEvaluateWebActivity.this.finish();
			}else{//不用做特殊处理
				setResult(1);
				OProductEvaluateWebActivity.this.finish();
			}
		}else{
			status=super.onKeyDown(keyCode, event);
		}
		// true marks the back key as consumed, so the default back handling does not also finish
		// the activity.
		return status ;
	}
}
