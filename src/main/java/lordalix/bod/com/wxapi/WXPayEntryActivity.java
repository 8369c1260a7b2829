/*
 * Receives the WeChat payment result from the SDK and decides where the user goes next. onCreate
 * and onNewIntent both pass the launching intent to the API, which calls back onResp. There, the
 * order number and pay type saved in the "UserConfig" preferences choose which payment screen to
 * close before the web result screen opens. The cancel and failure codes just close this screen
 * with a toast.
 */
package lordalix.bod.com.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import lordalix.bod.com.R;
import lordalix.bod.com.activity.AlipayClientActivity;
import lordalix.bod.com.activity.BeautyPayActivity;
import lordalix.bod.com.activity.CarePackPayActivity;
import lordalix.bod.com.activity.WeixinPayBackWebActivity;
import lordalix.bod.com.base.BaseActivity;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    
    private IWXAPI api;
   
    SharedPreferences.Editor editor;
	SharedPreferences sharepre;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.pay_result);
		sharepre = getSharedPreferences("UserConfig", Context.MODE_PRIVATE);
		editor = sharepre.edit();

        // The API must exist before handleIntent. onNewIntent reuses this field, so onCreate has
        // to run first.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest result when the activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode){
			case 0:
				Bundle bundle=new Bundle();
				String orderNo=null;
				String paytype=null;
				// A missing key reads as an empty string, so orderNo stays null only when the
				// preferences were not opened.
				if(editor!=null&&sharepre!=null){
					orderNo=sharepre.getString("orderNo", "");
					paytype=sharepre.getString("paytype","");
				}

				bundle.putString("orderNo",orderNo);
				if(null!=orderNo){
					// Each known pay type closes its own payment screen through that class's
					// static field, then closes this one and opens the same web screen with
					// orderNo and paytype. An unknown type does nothing and leaves this screen
					// open.
					if("pageage".equals(paytype)){
						bundle.putString("paytype",paytype);
						if(CarePackPayActivity.carePackPayActivity!=null){
							CarePackPayActivity.carePackPayActivity.finish();
						}
						finish();
						gotoActivity(this,WeixinPayBackWebActivity.class,bundle);
					}else if("product".equals(paytype)){
						bundle.putString("paytype",paytype);
						if(AlipayClientActivity.alipayClientActivity!=null){
							AlipayClientActivity.alipayClientActivity.finish();
						}
						finish();
						gotoActivity(this,WeixinPayBackWebActivity.class,bundle);
					}else if("beauty".equals(paytype)){
						bundle.putString("paytype",paytype);
						if(BeautyPayActivity.beautyPayActivity!=null){
							BeautyPayActivity.beautyPayActivity.finish();
						}
						finish();
						gotoActivity(this,WeixinPayBackWebActivity.class,bundle);
					}
				}
				break;
			case -2:finish();
				Toast.makeText(this,"用户取消支付",Toast.LENGTH_LONG).show();
				break;
			case -4:
				finish();
				Toast.makeText(this, "支付失败" , Toast.LENGTH_LONG).show();
				break;
			// Any other result code also leaves this screen open.
			default:
				break;
		}
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void initDatas() {

	}
}
