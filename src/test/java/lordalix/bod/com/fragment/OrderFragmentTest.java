/*
 * Tests the order tab of MainTabActivity: the deal and product order lists, their per-row buttons,
 * paging, the pay countdown and the results returned by web screens. open builds the activity
 * through a kept ActivityController, so tests can pause and resume it around a login. Helpers read
 * rows as " | "-joined text, tap buttons inside rows, and look up live objects in the server data.
 * Tests edit those objects directly to steer what the server answers next. webResult plays a web
 * screen to its end and feeds its result back to the main activity.
 */
package lordalix.bod.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.activity.AgainScribeWebActivity;
import lordalix.bod.com.activity.AlipayClientActivity;
import lordalix.bod.com.activity.BeautyPayActivity;
import lordalix.bod.com.activity.LoginPasswordActivity;
import lordalix.bod.com.activity.MainTabActivity;
import lordalix.bod.com.activity.OProductEvaluateWebActivity;
import lordalix.bod.com.activity.OProjectEvaWebActivity;
import lordalix.bod.com.activity.OrderProductDetailActivity;
import lordalix.bod.com.activity.OrderProjectDetailActivity;
import lordalix.bod.com.adapter.OrderProductAdapter;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    /**
     * Kept so tests can run pause, stop, restart and resume on the same activity.
     */
    private ActivityController<MainTabActivity> ctl;
    private MainTabActivity main;
    private ListView lv;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** Opens the order tab as the user does, and waits for its first answer. */
    private void open() {
        ctl = Robolectric.buildActivity(MainTabActivity.class).setup();
        main = ctl.get();
        main.findViewById(R.id.main_tab_order).performClick();
        TestSupport.waitFor("order tab", () -> main.findViewById(R.id.lv_order) != null);
        lv = (ListView) main.findViewById(R.id.lv_order);
        // Any of the three states counts as loaded: rows, the no-data picture or the not-logged-in
        // picture.
        TestSupport.waitFor("rows", () -> lv.getChildCount() > 0 || shown(R.id.img_nodata) || shown(R.id.img_no_login));
    }

    private void products() {
        main.findViewById(R.id.btn_product).performClick();
        // getCount counts the adapter's orders, while getChildCount counts the rows laid out. Row
        // taps need both at 6, and the adapter type shows the switch from deals has happened.
        TestSupport.waitFor("orders", () -> lv.getAdapter() instanceof OrderProductAdapter && lv.getCount() == 6 && lv.getChildCount() == 6);
    }

    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String row(int i) {
        return TestSupport.texts(lv.getChildAt(i));
    }

    private void tap(int i, int button) {
        lv.getChildAt(i).findViewById(button).performClick();
    }

    /**
     * Returns the object held in the server's data rather than a copy, so changing it changes
     * later answers. Returns null when no entry has that id.
     */
    private static JsonObject stub(String table, String id) {
        for (JsonElement e : StubServer.data().getAsJsonArray(table)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** Starts the web screen the row opened for a result, runs the page's command, hands its result back. */
    private Activity webResult(Class<? extends Activity> cls, String cmd) throws Exception {
        // The row started the web screen for a result, so it is taken from the for-result queue.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(cls, started.intent).setup().get();
        // TestSupport.bridge runs the page command, and the screen must finish in response.
        TestSupport.bridge(web, cmd);
        assertTrue(web.isFinishing());
        // Hands the web screen's result code and intent to the main activity. Idling then lets the
        // list update that follows run before rows are read.
        shadowOf(main).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loggedOutThePictureOpensLogin() {
        open();
        assertTrue(shown(R.id.img_no_login));
        assertEquals(0, lv.getCount());
        main.findViewById(R.id.img_no_login).performClick();
        assertEquals(LoginPasswordActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void loggingInFromThePictureShowsTheDealsOnReturn() {
        open();
        main.findViewById(R.id.img_no_login).performClick();
        Intent it = next();
        // Returning from the login screen without logging in keeps the not-logged-in picture and
        // an empty list.
        ctl.pause().stop().restart().resume();
        assertTrue(shown(R.id.img_no_login));
        assertEquals(0, lv.getCount());

        // The main activity is stopped while the login screen runs, as it would be on a real
        // device.
        ctl.pause().stop();
        Activity login = Robolectric.buildActivity(LoginPasswordActivity.class, it).setup().get();
        ((EditText) login.findViewById(R.id.ed_login_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.ed_login_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor("login", login::isFinishing);
        // Restarting after the login reloads the list, so the user's deals appear without
        // reopening the tab.
        ctl.restart().resume();
        TestSupport.waitFor("deals", () -> lv.getCount() == 6);
        assertFalse(shown(R.id.img_no_login));
        assertTrue(row(0), row(0).startsWith("王丽 | 待确认"));
    }

    @Test
    public void showsTheUsersDealsAndOrdersWithThePayCountdown() {
        TestSupport.loginAs("1", "13800000000");
        open();
        assertEquals(6, lv.getCount());
        assertTrue(row(0), row(0).startsWith("王丽 | 待确认 | 预约时间： | "));
        assertTrue(row(0), row(0).endsWith("深层补水护理 | ￥198.00 | 合计： | ￥198.00 | 取消预约 | "));
        assertTrue(row(1), row(1).contains("南山店 | 待付款") && row(1).endsWith("￥516.00 | 取消预约 | 支付 | "));
        assertTrue(row(3), row(3).endsWith("删除 | 评价 | "));
        assertTrue(row(5), row(5).endsWith("再次预约 | "));

        products();
        // The countdown in row 0 must read between 10:00 and 25:59. The rest of the pattern fixes
        // the products, their counts and the total.
        assertTrue(row(0), row(0).matches("待支付，还有 \\| (2[0-5]|1\\d):\\d\\d \\| .*保湿精华液 \\| X1 \\| ￥168.00 \\| 洁面泡沫 \\| X2 .*￥294.00 \\| 取消 \\| 支付 \\| "));
        assertTrue(row(2), row(2).startsWith("已发货") && row(2).endsWith("确认收货 | "));
        assertTrue(row(4), row(4).startsWith("已完成") && row(4).endsWith("删除 | "));
    }

    @Test
    public void whenThePayTimeRunsOutTheListReloadsTheOrderAsCancelled() {
        // Six copies of order 706, ids 790 to 795, bring the user to twelve orders: ten on the
        // first page and two on the second.
        for (int i = 0; i < 6; i++) {
            JsonObject o = stub("orders", "706").deepCopy();
            o.addProperty("id", "79" + i);
            o.addProperty("createTime", "1000" + i);
            StubServer.data().getAsJsonArray("orders").add(o);
        }
        TestSupport.loginAs("1", "13800000000");
        open();
        // Sets order 701 to cancel eight whole seconds from now, in milliseconds; for example,
        // 5,000,123 ms becomes (5000 + 8) * 1000 = 5,008,000. It is set before the product tab
        // loads, so the list receives the new time.
        stub("orders", "701").addProperty("autoCancelTime", (System.currentTimeMillis() / 1000 + 8) * 1000 + "");
        main.findViewById(R.id.btn_product).performClick();
        TestSupport.waitFor("orders", () -> lv.getCount() == 10 && lv.getChildCount() == 10);
        View sv = main.findViewById(R.id.sv_order);
        sv.scrollTo(0, 100000);
        TestSupport.waitFor("page 2", () -> lv.getCount() == 12);
        // Under ten seconds the countdown reads 00:0x. When it reaches zero, the list reloads and
        // the order comes back cancelled.
        TestSupport.waitFor("short countdown", () -> row(0).startsWith("待支付，还有 | 00:0"));
        TestSupport.waitFor("reloaded", () -> row(0).startsWith("已取消"));
        assertEquals("-1", str(stub("orders", "701"), "status"));
        // the reload starts paging over from its first page
        assertEquals(10, lv.getCount());
        // Scrolling back to the top first makes the second bottom scroll a fresh change that can
        // trigger paging again.
        sv.scrollTo(0, 0);
        sv.scrollTo(0, 100000);
        TestSupport.waitFor("page 2 again", () -> lv.getCount() == 12);
    }

    @Test
    public void aUserWithoutOrdersSeesTheNoDataPicture() {
        TestSupport.loginAs("3", "13700000002");
        open();
        assertTrue(shown(R.id.img_nodata));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPage() {
        // Six copies of deal 803 give the user twelve deals, so the first page stops at ten.
        for (int i = 0; i < 6; i++) {
            JsonObject o = stub("deals", "803").deepCopy();
            o.addProperty("id", "89" + i);
            o.addProperty("dealNo", "D89" + i);
            o.addProperty("createTime", "1000" + i);
            StubServer.data().getAsJsonArray("deals").add(o);
        }
        TestSupport.loginAs("1", "13800000000");
        open();
        assertEquals(10, lv.getCount());
        View sv = main.findViewById(R.id.sv_order);
        // Scrolling by the list's height reaches the bottom of sv_order, which loads the second
        // page.
        sv.scrollTo(0, lv.getHeight());
        TestSupport.waitFor("page 2", () -> lv.getCount() == 12);
    }

    @Test
    public void payOpensThePayScreenForThatOrder() {
        TestSupport.loginAs("1", "13800000000");
        open();
        tap(1, R.id.btn_pay);
        Intent it = next();
        assertEquals(BeautyPayActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("D802", it.getStringExtra("orderNo"));

        products();
        tap(0, R.id.btn_pay);
        it = next();
        assertEquals(AlipayClientActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("P701", it.getStringExtra("orderNo"));
    }

    @Test
    public void cancelAndDeleteChangeTheStubAndTheRow() {
        TestSupport.loginAs("1", "13800000000");
        open();
        // On a pending deal btn_cancl cancels; on row 3 the same id deletes. The server marks the
        // deleted deal 100 and the row disappears.
        tap(0, R.id.btn_cancl);
        TestSupport.waitFor("deal cancelled", () -> row(0).contains("已取消"));
        assertEquals("-1", str(stub("deals", "801"), "dealStatus"));
        assertTrue(row(0), row(0).endsWith("再次预约 | "));
        tap(3, R.id.btn_cancl);
        TestSupport.waitFor("deal deleted", () -> lv.getCount() == 5);
        assertEquals("100", str(stub("deals", "804"), "dealStatus"));
        // After the delete, the old row 4 moves up to position 3.
        assertTrue(row(3), row(3).startsWith("罗湖店"));

        products();
        tap(0, R.id.btn_canel);
        TestSupport.waitFor("order cancelled", () -> row(0).startsWith("已取消"));
        assertEquals("-1", str(stub("orders", "701"), "status"));
        // Deleting a product order removes it from the server data entirely, so stub returns null.
        tap(5, R.id.btn_canel);
        TestSupport.waitFor("order deleted", () -> lv.getCount() == 5);
        assertEquals(null, stub("orders", "706"));
    }

    @Test
    public void confirmingReceiptCompletesTheOrder() {
        TestSupport.loginAs("1", "13800000000");
        open();
        products();
        // On a shipped order, btn_pay confirms receipt, and the server sets status 40.
        tap(2, R.id.btn_pay);
        TestSupport.waitFor("received", () -> row(2).startsWith("已完成"));
        assertEquals("40", str(stub("orders", "703"), "status"));
        assertTrue(row(2), row(2).endsWith("删除 | "));
    }

    @Test
    public void aRefusedActionShowsTheServersMessageAndKeepsTheRow() {
        TestSupport.loginAs("1", "13800000000");
        open();
        // With dealStatus 30 the server refuses the cancel. Its message is toasted and the row
        // keeps its old status.
        stub("deals", "801").addProperty("dealStatus", "30");
        tap(0, R.id.btn_cancl);
        TestSupport.waitFor("toast", () -> "该预约不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(row(0), row(0).contains("待确认"));
    }

    @Test
    public void reviewAndBookAgainResultsChangeTheirRows() throws Exception {
        TestSupport.loginAs("1", "13800000000");
        open();
        // On a finished deal btn_pay opens the review page; "back_re" returns a result that turns
        // the row into a delete-only row.
        tap(3, R.id.btn_pay);
        Activity web = webResult(OProjectEvaWebActivity.class, "back_re");
        assertEquals("D804", web.getIntent().getBundleExtra("bundle").getString("orderNo"));
        assertTrue(row(3), row(3).endsWith("删除 | "));

        tap(5, R.id.btn_cancl);
        // "back" from the book-again page leaves the row cancelled, while "success" makes it
        // pending again with a cancel button.
        web = webResult(AgainScribeWebActivity.class, "back");
        assertTrue(row(5), row(5).contains("已取消"));
        tap(5, R.id.btn_cancl);
        web = webResult(AgainScribeWebActivity.class, "success");
        assertEquals("D806", web.getIntent().getBundleExtra("bundle").getString("orderNo"));
        assertTrue(row(5), row(5).contains("待确认") && row(5).endsWith("取消预约 | "));

        products();
        tap(3, R.id.btn_pay);
        web = webResult(OProductEvaluateWebActivity.class, "back_refresh");
        assertEquals("704", web.getIntent().getBundleExtra("bundle").getString("orderId"));
        assertTrue(row(3), row(3).endsWith("删除 | "));
    }

    @Test
    public void aRowOpensItsDetailPage() throws Exception {
        TestSupport.loginAs("1", "13800000000");
        open();
        // Tapping a deal row passes its order id, not its deal number, to the detail screen.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent it = next();
        assertEquals(OrderProjectDetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("802", it.getStringExtra("orderId"));

        products();
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        it = next();
        assertEquals("701", it.getStringExtra("orderId"));
        Activity detail = Robolectric.buildActivity(OrderProductDetailActivity.class, it).setup().get();
        // The detail page's "orderNo:" command finishes the detail screen and opens Alipay for
        // that order number.
        TestSupport.bridge(detail, "orderNo:P701");
        assertTrue(detail.isFinishing());
        it = shadowOf(detail).getNextStartedActivity();
        assertEquals(AlipayClientActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("P701", it.getStringExtra("orderNo"));
    }
}
