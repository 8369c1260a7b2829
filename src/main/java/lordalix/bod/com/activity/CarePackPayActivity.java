/*
 * Care-package payment screen. It passes the package id extra bPId to initPay with paytype
 * pageage, then uses the order number the server returns.
 */
package lordalix.bod.com.activity;

import android.os.Bundle;
import android.widget.TextView;

import lordalix.bod.com.R;
import lordalix.bod.com.base.BasePayActivity;
import lordalix.bod.com.entiy.AlipayEntiy;

/**
 * @Description:护理套餐支付，pay_info.do 以套餐id生成套餐订单
 */
public class CarePackPayActivity extends BasePayActivity {

    /**
     * Static handle to the latest instance, assigned in onCreate and not cleared in this class.
     */
    public static CarePackPayActivity carePackPayActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must also contain the title, order number and payment amount views that
        // initPay looks up.
        setContentView(R.layout.activity_carepack_pay);
        carePackPayActivity = this;
        paytype = "pageage";
        initPay("套餐支付", getIntent().getStringExtra("bPId"));
    }

    @Override
    protected void showOrder(AlipayEntiy order) {
        // Replaces the package id given to initPay with the returned pack number, so both payment
        // methods then use the pack number.
        orderNo = order.getPackNo();
        subject = order.getName();
        amount = order.getCast();
        txtOrderNo.setText(orderNo);
        ((TextView) findViewById(R.id.txt_name)).setText(subject);
        ((TextView) findViewById(R.id.txt_price)).setText("￥" + amount);
        txtPaymentAmount.setText("￥" + amount);
    }
}
