/*
 * Drives the Alipay result page and the WeChat result page through Robolectric, checking which
 * screen each bridge action opens and which activities it closes. setUp starts TestSupport's
 * server and logs in user 1 before any activity is built, so every screen starts logged in.
 * tearDown puts PayTask's result status back to 6001, so a test that changed it does not carry
 * that into the next test. The first test follows one order from the pay screen to the result page
 * and then to the order tab. The second walks a table of page, paytype and action rows.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PayBackWebActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.loginAs("1", "13800000000");
    }

    @After
    public void tearDown() {
        PayTask.setResultStatus("6001");
    }

    @Test
    public void aPaidOrderGoesBackToTheOrderTab() throws Exception {
        // The main screen is built first so the test can later check that the result page's back
        // action also finishes a main screen that was already open.
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AlipayClientActivity pay = Robolectric.buildActivity(AlipayClientActivity.class,
                new Intent().putExtra("orderNo", "P701")).setup().get();
        // Waits until the pay screen shows order P701, so the click below acts on a loaded order.
        TestSupport.waitFor("order", () -> "P701".equals(((TextView) pay.findViewById(R.id.txt_order_no)).getText().toString()));
        // Set only after loading, so the pay click gets status 9000 and goes on to the result
        // page.
        PayTask.setResultStatus("9000");
        pay.findViewById(R.id.img_zhifubao).performClick();
        // peek leaves the intent queued; getNextStartedActivity on the next line takes it off.
        TestSupport.waitFor("Alipay answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent it = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayBackWebActivity.class.getName(), it.getComponent().getClassName());
        // The result page reads its data from the nested extra named bundle; here its paytype is
        // product.
        assertEquals("product", it.getBundleExtra("bundle").getString("paytype"));

        // Built from the very intent the pay screen started, so the page sees the same bundle.
        Activity page = Robolectric.buildActivity(PayBackWebActivity.class, it).setup().get();
        TestSupport.bridge(page, "back");
        // back must finish both the result page and the main screen built at the start, leaving
        // the new MainTabActivity below as the one that shows orders.
        assertTrue(page.isFinishing() && home.isFinishing());
        it = shadowOf(page).getNextStartedActivity();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, it).setup().get();
        // The expected row text is a store name and an order status, and the order list of the new
        // main screen must show it once loaded.
        TestSupport.waitFor("deals", () -> TestSupport.texts(main.findViewById(R.id.lv_order)).contains("南山店 | 待付款"));
    }

    @Test
    public void bothResultPagesRouteByPaytype() throws Exception {
        // Each row holds the page class, paytype, action, expected next activity (null for none)
        // and expected fragment extra (null for none). For example, the beauty rows with to_deal
        // expect the page to finish without starting anything.
        Object[][] routes = {{PayBackWebActivity.class, "pageage", "to_pack", MealVouchersActivity.class, null},
                {PayBackWebActivity.class, "pageage", "to_home", MainTabActivity.class, null},
                {PayBackWebActivity.class, "beauty", "to_deal", null, null},
                {WeixinPayBackWebActivity.class, "product", "back", MainTabActivity.class, "Orderfragment"},
                {WeixinPayBackWebActivity.class, "product", "back_to_home", MainTabActivity.class, null},
                {WeixinPayBackWebActivity.class, "pageage", "to_pack", MealVouchersActivity.class, null},
                {WeixinPayBackWebActivity.class, "beauty", "to_deal", null, null},
                {WeixinPayBackWebActivity.class, "beauty", "to_home", MainTabActivity.class, null}};
        for (Object[] r : routes) {
            Bundle b = new Bundle();
            b.putString("paytype", (String) r[1]);
            b.putString("orderNo", "X1");
            // The bundle goes both as top-level extras and as the nested bundle extra, so each row
            // works whichever way its page class reads the data.
            Activity page = Robolectric.buildActivity((Class<? extends Activity>) r[0],
                    new Intent().putExtras(b).putExtra("bundle", b)).setup().get();
            TestSupport.bridge(page, (String) r[2]);
            assertTrue(page.isFinishing());
            Intent next = shadowOf(page).getNextStartedActivity();
            // The action name is the assertion message, so a failure names its row. A null
            // expected class also demands that nothing was started.
            assertEquals(r[2] + "", r[3] == null ? null : ((Class<?>) r[3]).getName(), next == null ? null : next.getComponent().getClassName());
            assertEquals(r[2] + "", r[4], next == null ? null : next.getStringExtra("fragment"));
        }
    }
}
