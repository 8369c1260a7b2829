/*
 * Shared payment screen. Subclasses set their layout and paytype, then call initPay, which binds
 * the title and amount views, wires the back, WeChat and Alipay buttons, and requests pay_info.do.
 * The order in the response is parsed into AlipayEntiy, stored, and passed to showOrder, where
 * subclasses fill orderNo, subject and amount; the pay buttons do nothing until it arrives. WeChat
 * pay saves orderNo and paytype, asks wx_prepay.do for a prepay id and sends a signed PayReq.
 * Alipay runs PayTask on a worker thread and handles the status on the UI thread.
 */
package lordalix.bod.com.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.security.MessageDigest;

import lordalix.bod.com.R;
import lordalix.bod.com.activity.PayBackWebActivity;
import lordalix.bod.com.entiy.AlipayEntiy;
import lordalix.bod.com.http.OkHttpHelper;
import lordalix.bod.com.http.SpotsCallBack;
import lordalix.bod.com.simcpux.Constants;
import lordalix.bod.com.util.JsonUtil;

/**
 * @Description:支付页面父类：订单信息、微信支付、支付宝支付
 */
public abstract class BasePayActivity extends BaseActivity {

    protected View icdTitle;
    protected TextView txtOrderNo, txtPaymentAmount;
    /**
     * Starts as the value given to initPay; showOrder may replace it, as CarePackPayActivity does
     * with the pack number, before either payment uses it.
     */
    protected String orderNo = "";
    protected String paytype = "";
    protected String subject = "";
    protected String amount = "";
    /**
     * Non-null only after a pay_info.do reply with code 200 parses; both pay buttons check it.
     */
    private AlipayEntiy order;
    private IWXAPI api;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    /**
     * 显示订单信息，并设置 orderNo、subject、amount
     */
    protected abstract void showOrder(AlipayEntiy order);

    /**
     * Back always works, while the two pay buttons are ignored until order is set.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.img_weixin:
                    if (order != null)
                        weixinPay();
                    break;
                case R.id.img_zhifubao:
                    if (order != null)
                        alipay();
                    break;
            }
        }
    };

    /**
     * Callers must call setContentView and set paytype first, because this looks up views in the
     * layout, and initDatas sends paytype in its request.
     */
    protected void initPay(String title, String no) {
        orderNo = no;
        icdTitle = findViewById(R.id.icd_title);
        ((ImageView) icdTitle.findViewById(R.id.img_back)).setImageResource(R.mipmap.img_back);
        ((TextView) icdTitle.findViewById(R.id.txt_title)).setText(title);
        txtOrderNo = (TextView) findViewById(R.id.txt_order_no);
        txtPaymentAmount = (TextView) findViewById(R.id.txt_payment_amount);
        initEvents();
        initDatas();
    }

    @Override
    protected void initEvents() {
        icdTitle.findViewById(R.id.ll_back).setOnClickListener(listener);
        findViewById(R.id.img_weixin).setOnClickListener(listener);
        findViewById(R.id.img_zhifubao).setOnClickListener(listener);
    }

    @Override
    protected void initDatas() {
        // With no logged-in user, an empty userId is sent.
        String userId = CApplication.user != null ? CApplication.user.getId() : "";
        httpHelper.get("pay_info.do?", new String[]{"paytype", "orderNo", "userId"},
                new String[]{paytype, orderNo, userId}, new PayCallBack() {
                    @Override
                    void onData(JSONObject data) throws Exception {
                        // order is stored before showOrder runs, so the pay buttons become active
                        // once the order is shown.
                        order = JsonUtil.fromJson(data.getString("order"), AlipayEntiy.class);
                        showOrder(order);
                    }
                });
    }

    /**
     * 微信支付：订单号与支付类型存入UserConfig，WXPayEntryActivity读取
     */
    private void weixinPay() {
        // Stored with commit before the request, so the values are already saved when the WeChat
        // result comes back in another activity.
        editor.putString("orderNo", orderNo);
        editor.putString("paytype", paytype);
        editor.commit();
        httpHelper.get("wx_prepay.do?", new String[]{"orderNo", "paytype"},
                new String[]{orderNo, paytype}, new PayCallBack() {
                    @Override
                    void onData(JSONObject data) throws Exception {
                        PayReq req = new PayReq();
                        req.appId = Constants.APP_ID;
                        req.partnerId = Constants.MCH_ID;
                        req.prepayId = data.getString("prepayId");
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = data.getString("nonceStr");
                        req.timeStamp = data.getString("timeStamp");
                        // Signed last, because genAppSign reads the other fields from req.
                        req.sign = genAppSign(req);
                        api = WXAPIFactory.createWXAPI(BasePayActivity.this, Constants.APP_ID);
                        api.registerApp(Constants.APP_ID);
                        api.sendReq(req);
                    }
                });
    }

    /**
     * Builds the string to sign from the request fields with keys in alphabetical order, appends
     * key=Constants.API_KEY, and takes the MD5 of its UTF-8 bytes. The result is returned as
     * uppercase hex: %02X on b & 0xff turns each byte into two characters (a byte of -1 becomes
     * FF), so the 16-byte digest always gives 32 characters.
     */
    private String genAppSign(PayReq req) throws Exception {
        String s = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId
                + "&timestamp=" + req.timeStamp + "&key=" + Constants.API_KEY;
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 支付宝支付：PayTask须在子线程调用
     */
    private void alipay() {
        // Each value is wrapped in double quotes; for example, orderNo A1, subject Tea and amount
        // 9.9 give out_trade_no="A1"&subject="Tea"&total_fee="9.9".
        final String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + subject
                + "\"&total_fee=\"" + amount + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(BasePayActivity.this).pay(orderInfo, true);
                // payResult shows toasts and may start an activity, so it is posted back to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payResult(result);
                    }
                });
            }
        }).start();
    }

    private void payResult(String result) {
        // The status is the text between the first { and the first }; for example, a result
        // beginning x={6001};y={} gives 6001.
        String status = result.substring(result.indexOf('{') + 1, result.indexOf('}'));
        // 9000 opens PayBackWebActivity with orderNo and paytype in a Bundle under the extra key
        // bundle, and this screen finishes before starting it. 8000 and 6001 get their own toasts,
        // and any other status counts as a failure.
        if ("9000".equals(status)) {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            bundle.putString("paytype", paytype);
            Intent intent = new Intent(this, PayBackWebActivity.class);
            intent.putExtra("bundle", bundle);
            finish();
            startActivity(intent);
        } else if ("8000".equals(status)) {
            showShortToast("支付结果确认中");
        } else if ("6001".equals(status)) {
            showShortToast("支付取消");
        } else {
            showShortToast("支付失败");
        }
    }

    /**
     * Handles the server's JSON envelope for both requests: code 200 passes data to onData, and
     * other codes show data.error as a toast. Any exception, from parsing, a missing key or onData
     * itself, shows its message. Because data is read before code is checked, a reply with no data
     * object always ends in the exception toast.
     */
    abstract class PayCallBack extends SpotsCallBack<String> {
        PayCallBack() {
            // As an inner class it gives SpotsCallBack this activity, and it can call the
            // activity's showShortToast.
            super(BasePayActivity.this);
        }

        abstract void onData(JSONObject data) throws Exception;

        @Override
        public void onSuccess(Response response, String content) {
            try {
                JSONObject json = new JSONObject(content);
                JSONObject data = json.getJSONObject("data");
                if ("200".equals(json.getString("code"))) {
                    onData(data);
                } else {
                    showShortToast(data.getString("error"));
                }
            } catch (Exception e) {
                showShortToast(e.getMessage());
            }
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            // Shows the exception text when there is one, otherwise the numeric code.
            showShortToast(e != null ? e.toString() : String.valueOf(code));
        }
    }
}
