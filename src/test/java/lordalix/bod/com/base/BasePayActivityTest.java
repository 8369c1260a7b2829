/*
 * Drives the three pay screens through Robolectric and checks that the Alipay and WeChat answers
 * lead to the right follow-up screens, carrying the order number and pay type. setUp logs in as
 * user 1 before each test. tearDown puts the static answers of WXAPIFactory and PayTask back,
 * because tests change them partway through. open builds a screen and waits for its order data,
 * next polls for the screen it starts, and weixin runs the WeChat round that every test ends with.
 */
package lordalix.bod.com.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.activity.AlipayClientActivity;
import lordalix.bod.com.activity.BeautyPayActivity;
import lordalix.bod.com.activity.CarePackPayActivity;
import lordalix.bod.com.activity.PayBackWebActivity;
import lordalix.bod.com.activity.WeixinPayBackWebActivity;
import lordalix.bod.com.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class BasePayActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.loginAs("1", "13800000000");
    }

    @After
    public void tearDown() {
        // Restores the values under which a first pay attempt ends in the cancel toast; without
        // this, a success answer set by one test would carry into the next.
        WXAPIFactory.setAnswer(-2);
        PayTask.setResultStatus("6001");
    }

    private static <T extends Activity> T open(Class<T> cls, String key, String value) {
        T a = Robolectric.buildActivity(cls, new Intent().putExtra(key, value)).setup().get();
        // The amount text fills only once the order answer has arrived, so asserting on the order
        // number before this would race the load.
        TestSupport.waitFor("order", () -> text(a, R.id.txt_payment_amount).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // The one-slot array lets the lambda keep the intent it found. getNextStartedActivity
        // removes the intent it returns, so the first non-null value must be stored rather than
        // read again.
        Intent[] i = new Intent[1];
        TestSupport.waitFor("next screen", () -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    /** Pays by WeChat with the stand-in's default answer, then paid. */
    private static void weixin(Activity pay, String orderNo, String paytype) {
        // Under the default answer the entry screen shows the cancel toast and finishes itself,
        // while the pay screen stays open for another try.
        pay.findViewById(R.id.img_weixin).performClick();
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, next(pay)).setup().get();
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing() && !pay.isFinishing());
        // Even on the cancelled attempt, the pay screen must already have written the order number
        // and pay type to the UserConfig preferences.
        SharedPreferences sp = pay.getSharedPreferences("UserConfig", Context.MODE_PRIVATE);
        assertEquals(orderNo, sp.getString("orderNo", null));
        assertEquals(paytype, sp.getString("paytype", null));

        // With answer 0 the second round succeeds. The pay screen finishes, and the entry screen
        // opens WeixinPayBackWebActivity with the same two values as plain extras.
        WXAPIFactory.setAnswer(0);
        pay.findViewById(R.id.img_weixin).performClick();
        wx = Robolectric.buildActivity(WXPayEntryActivity.class, next(pay)).setup().get();
        assertTrue(pay.isFinishing());
        // This is read without polling, so the entry screen must start the result page during its
        // own setup.
        Intent back = shadowOf(wx).getNextStartedActivity();
        assertEquals(WeixinPayBackWebActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(orderNo, back.getStringExtra("orderNo"));
        assertEquals(paytype, back.getStringExtra("paytype"));
    }

    @Test
    public void productOrderPaysByWeixinAndAlipay() {
        AlipayClientActivity a = open(AlipayClientActivity.class, "orderNo", "P701");
        assertEquals("P701", text(a, R.id.txt_order_no));

        // Polled because the pay task answers asynchronously. The first tap uses the default
        // status and only shows the cancel toast.
        a.findViewById(R.id.img_zhifubao).performClick();
        TestSupport.waitFor("alipay answer", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // Status 9000 makes the next tap open PayBackWebActivity. Unlike the WeChat path, the
        // values travel inside a bundle extra named "bundle".
        PayTask.setResultStatus("9000");
        a.findViewById(R.id.img_zhifubao).performClick();
        Intent back = next(a);
        assertEquals(PayBackWebActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("product", back.getBundleExtra("bundle").getString("paytype"));
        assertEquals("P701", back.getBundleExtra("bundle").getString("orderNo"));

        // A fresh screen for the same order runs the WeChat round, because the first screen has
        // already handed off to the result page.
        weixin(open(AlipayClientActivity.class, "orderNo", "P701"), "P701", "product");
    }

    @Test
    public void dealPaysByWeixin() {
        BeautyPayActivity a = open(BeautyPayActivity.class, "orderNo", "D802");
        assertEquals("D802", text(a, R.id.txt_order_no));
        weixin(a, "D802", "beauty");
    }

    @Test
    public void carePackPaysByWeixin() {
        // The care pack screen is opened by bPId rather than an order number, so the number the
        // WeChat round expects is read from the screen.
        CarePackPayActivity a = open(CarePackPayActivity.class, "bPId", "501");
        assertEquals("补水护理10次卡", text(a, R.id.txt_name));
        String packNo = text(a, R.id.txt_order_no);
        weixin(a, packNo, "pageage");
    }
}
