/*
 * Project payment screen, built on BasePayActivity. It sends paytype beauty, hides the discount
 * row and shows the total price while charging the unpaid amount.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import lordalix.bod.com.R;
import lordalix.bod.com.base.BasePayActivity;
import lordalix.bod.com.entiy.AlipayEntiy;

/**
 * @Description:项目成交支付
 */
public class BeautyPayActivity extends BasePayActivity {

    /**
     * Static handle to the latest instance, assigned in onCreate and not cleared in this class.
     */
    public static BeautyPayActivity beautyPayActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay);
        beautyPayActivity = this;
        paytype = "beauty";
        // Hidden before initPay runs, so the discount row never shows for this pay type.
        findViewById(R.id.ll_discount).setVisibility(View.GONE);
        initPay("订单支付", getIntent().getStringExtra("orderNo"));
    }

    @Override
    protected void showOrder(AlipayEntiy order) {
        subject = order.getToName();
        // Charges the unpaid part (getUnPay), while the price line shows the full total; the two
        // differ when part has already been paid.
        amount = order.getUnPay();
        txtOrderNo.setText(orderNo);
        ((TextView) findViewById(R.id.txt_order_price)).setText("￥" + order.getTotalPrice());
        txtPaymentAmount.setText("￥" + amount);
    }
}
