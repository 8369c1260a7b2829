/*
 * Product-order payment screen. It sets paytype to product and passes the orderNo extra to
 * BasePayActivity.initPay, which requests the order and calls back showOrder.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.widget.TextView;

import lordalix.bod.com.R;
import lordalix.bod.com.base.BasePayActivity;
import lordalix.bod.com.entiy.AlipayEntiy;

/**
 * @Description:商品订单支付
 */
public class AlipayClientActivity extends BasePayActivity {

    /**
     * Static handle to the most recently created instance, set in onCreate and not cleared in this
     * class.
     */
    public static AlipayClientActivity alipayClientActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay);
        alipayClientActivity = this;
        // Must be set before initPay, because the pay_info.do request made there sends paytype.
        paytype = "product";
        initPay("订单支付", getIntent().getStringExtra("orderNo"));
    }

    @Override
    protected void showOrder(AlipayEntiy order) {
        subject = order.getTitle();
        amount = order.getPayPrice();
        txtOrderNo.setText(orderNo);
        ((TextView) findViewById(R.id.txt_order_price)).setText("￥" + order.getTotalWarePrice());
        ((TextView) findViewById(R.id.txt_postage)).setText("￥" + order.getPostage());
        txtPaymentAmount.setText("￥" + amount);
    }
}
