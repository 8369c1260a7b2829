package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    private ActivityController<CartActivity> c;
    private CartActivity a;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.loginAs("1", "13800000000");
    }

    private void open(int rows) {
        c = Robolectric.buildActivity(CartActivity.class).setup();
        a = c.get();
        list = (ListView) a.findViewById(R.id.lv_cart);
        TestSupport.waitFor(rows + " rows", () -> list.getChildCount() == rows);
    }

    private void tap(int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
    }

    private String total() {
        return ((TextView) a.findViewById(R.id.txt_totalprice)).getText().toString();
    }

    /**
     * All cart lookups here are for user 1.
     */
    private static int qty(String pid) {
        return BrandsActivityTest.inCart("1", pid);
    }

    @Test
    public void plusAndMinusChangeTheStubCart() {
        open(3);
        // Rows are products 401 (qty 2, 88), 414 (qty 1, 118) and 418 (qty 3, 138).
        assertEquals(" | 玻尿酸补水面膜 | ￥88.00 | - | 2 | + |  | 紧致身体乳 | ￥118.00 | - | 1 | + |  | 养发精油 | ￥138.00 | - | 3 | + | ",
                TestSupport.texts(list));
        tap(0, R.id.txt_add);
        TestSupport.waitFor("plus", () -> qty("401") == 3 && TestSupport.texts(list).contains("| 3 | + |  | 紧致"));
        tap(2, R.id.txt_reset);
        TestSupport.waitFor("minus", () -> qty("418") == 2);

        tap(1, R.id.cb_chose);
        assertEquals("118.0", total());
        // Minus on a quantity of 1 removes the row. Its checked price leaves the total, giving
        // 0.0.
        tap(1, R.id.txt_reset);
        TestSupport.waitFor("removed", () -> list.getChildCount() == 2);
        assertEquals(0, qty("414"));
        assertEquals("0.0", total());
    }

    @Test
    public void checkedItemsMakeTheTotalAndCheckoutLeadsToPayment() throws Exception {
        open(3);
        a.findViewById(R.id.btn_settlement).performClick();
        assertEquals("你还没有选中商品", ShadowToast.getTextOfLatestToast());
        tap(0, R.id.cb_chose);
        // 2 × 88 = 176. Checking all gives 176 + 118 + 3 × 138 = 708, and unchecking 414 gives 708
        // − 118 = 590.
        assertEquals("176.0", total());
        a.findViewById(R.id.cb_choseall).performClick();
        assertEquals("708.0", total());
        TestSupport.waitFor("all checked", () -> ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_chose)).isChecked());
        tap(1, R.id.cb_chose);
        assertEquals("590.0", total());

        a.findViewById(R.id.btn_settlement).performClick();
        TestSupport.waitFor("order", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderProductWebActivity.class.getName(), in.getComponent().getClassName());
        // Checkout sends only the checked products and removes them from the cart, so 414 stays at
        // quantity 1.
        assertEquals("401,418", in.getStringExtra("wareIdsStr"));
        assertEquals(0, qty("401") + qty("418"));
        assertEquals(1, qty("414"));

        ConfirmOrderProductWebActivity web = Robolectric.buildActivity(ConfirmOrderProductWebActivity.class, in).setup().get();
        TestSupport.bridge(web, "orderNo:P708");
        TestSupport.waitFor("pay screen", () -> shadowOf(web).peekNextStartedActivity() != null);
        Intent pay = shadowOf(web).getNextStartedActivity();
        assertEquals(AlipayClientActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("P708", pay.getStringExtra("orderNo"));
        assertTrue(web.isFinishing());

        c.pause().resume();
        // After the reload only 414 remains, unchecked, so the total is 0.0.
        TestSupport.waitFor("reloaded", () -> list.getChildCount() == 1);
        assertEquals("0.0", total());

        // a price with half a cent rounds up, as the price reads
        ((JsonObject) StubServer.data().getAsJsonArray("products").get(13)).addProperty("price", "2.675");
        c.pause().resume();
        TestSupport.waitFor("new price", () -> TestSupport.texts(list).contains("￥2.675"));
        tap(0, R.id.cb_chose);
        assertEquals("2.68", total());

        StubServer.data().getAsJsonArray("users").remove(0);
        c.pause().resume();
        TestSupport.waitFor("refused", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void deletingAllEmptiesTheCartAndFailuresShowTheirMessage() {
        open(3);
        tap(0, R.id.cb_chose);
        ((JsonObject) StubServer.data().getAsJsonArray("carts").get(0)).addProperty("userId", "2");
        a.findViewById(R.id.btn_settlement).performClick();
        TestSupport.waitFor("error", () -> "商品401不在购物车中".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.ll_right).performClick();
        TestSupport.waitFor("deleted", () -> list.getAdapter().getCount() == 0);
        assertEquals(0, qty("414") + qty("418"));
        // Delete-all removes only the logged-in user's rows, so user 2's moved row keeps quantity
        // 2.
        assertEquals(2, BrandsActivityTest.inCart("2", "401"));

        open(0);
        TestSupport.waitFor("empty", () -> a.findViewById(R.id.cart_empty).getVisibility() == View.VISIBLE);
        // An empty cart shows the total as ￥0.00, a different format from the 0.0 shown after
        // unchecking.
        assertEquals("￥0.00", total());
    }
}
