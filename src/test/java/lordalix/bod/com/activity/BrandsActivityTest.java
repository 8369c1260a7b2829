package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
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
public class BrandsActivityTest {

    private ActivityController<BrandsActivity> c;
    private BrandsActivity a;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private void open() {
        c = Robolectric.buildActivity(BrandsActivity.class).setup();
        a = c.get();
        final ListView hot = (ListView) a.findViewById(R.id.lv_hot_project);
        // Rows load asynchronously, so the helper waits for an adapter and at least one laid-out
        // child before tests read or tap rows.
        TestSupport.waitFor("hot products", () -> hot.getAdapter() != null && hot.getChildCount() > 0);
    }

    private TextView badge() {
        // The badge is the second child of the cart icon's parent, not a view with its own id.
        return (TextView) ((ViewGroup) a.findViewById(R.id.img_cart).getParent()).getChildAt(1);
    }

    private void add(int list, int row) {
        ((ListView) a.findViewById(list)).getChildAt(row).findViewById(R.id.txtv_add).performClick();
    }

    private Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Returns the quantity of the first cart row matching both ids, or 0 when there is none.
     * Quantity is stored as a string, and a non-numeric value throws.
     */
    static int inCart(String userId, String productId) {
        for (JsonElement e : StubServer.data().getAsJsonArray("carts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsString().equals(userId) && c.get("itemProductId").getAsString().equals(productId)) {
                return Integer.parseInt(c.get("quantity").getAsString());
            }
        }
        return 0;
    }

    @Test
    public void mallShowsStubProductsBannerAndCountAndOpensScreens() {
        TestSupport.loginAs("1", "13800000000");
        open();
        String t = TestSupport.texts(a.findViewById(R.id.sv_brands));
        assertTrue(t, t.contains("新品上市 | 玻尿酸补水面膜 | ￥88.00 | + | 眼霜 | ￥198.00"));
        assertTrue(t, t.contains("热销产品 | 保湿精华液 | ￥168.00 | + | 柔肤水"));
        assertEquals("6", badge().getText().toString());
        final View banner = a.findViewById(R.id.ssv_brand);
        TestSupport.waitFor("banner", () -> banner.findViewById(R.id.vPager) != null);
        assertEquals(2, ((ViewPager) banner.findViewById(R.id.vPager)).getAdapter().getCount());

        int[] tiles = {R.id.ll_beauty, R.id.ll_body, R.id.ll_health};
        for (int i = 0; i < 3; i++) {
            a.findViewById(tiles[i]).performClick();
            Intent in = next();
            assertEquals(BeaProductActivity.class.getName(), in.getComponent().getClassName());
            // The three tiles map in order to classifyIds 7, 8 and 9.
            assertEquals(String.valueOf(7 + i), in.getStringExtra("classifyId"));
        }
        ListView hot = (ListView) a.findViewById(R.id.lv_hot_project);
        hot.performItemClick(hot.getChildAt(1), 1, 1);
        Intent in = next();
        assertEquals(ProductDetailWebActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("406", in.getStringExtra("PId"));
        a.findViewById(R.id.img_cart).performClick();
        assertEquals(CartActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void addingToCartChangesStubAndBadgeAndNeedsLogin() {
        open();
        // When logged out the badge is hidden, and both adding and the cart icon lead to login.
        assertEquals(View.GONE, badge().getVisibility());
        add(R.id.lv_new_project, 0);
        assertEquals(LoginPasswordActivity.class.getName(), next().getComponent().getClassName());
        a.findViewById(R.id.img_cart).performClick();
        assertEquals(LoginPasswordActivity.class.getName(), next().getComponent().getClassName());

        TestSupport.loginAs("1", "13800000000");
        open();
        add(R.id.lv_hot_project, 1);
        // One add raises the badge from 6 to 7 and stores quantity 1 for product 406.
        TestSupport.waitFor("added", () -> "7".equals(badge().getText().toString()));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, inCart("1", "406"));

        // Removing a product from the stub makes the next add fail with the server's message, and
        // the badge stays at 7.
        StubServer.data().getAsJsonArray("products").remove(1);
        add(R.id.lv_hot_project, 0);
        TestSupport.waitFor("error", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7", badge().getText().toString());
    }

    @Test
    public void aTileWithoutItsCategoryDoesNothingAndARefusedReloadLeavesNoRows() {
        // With the third category removed, its tile starts nothing, while the others still map to
        // their ids.
        StubServer.data().getAsJsonArray("mallClassifies").remove(2);
        TestSupport.loginAs("1", "13800000000");
        open();
        a.findViewById(R.id.ll_health).performClick();
        assertNull(next());
        a.findViewById(R.id.ll_body).performClick();
        assertEquals("8", next().getStringExtra("classifyId"));

        // Removing user 1, then pausing and resuming, forces a reload that the server refuses.
        // Both lists must then be left empty.
        StubServer.data().getAsJsonArray("users").remove(0);
        c.pause().resume();
        TestSupport.waitFor("refused", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_new_project)).getChildCount());
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_hot_project)).getChildCount());
    }
}
