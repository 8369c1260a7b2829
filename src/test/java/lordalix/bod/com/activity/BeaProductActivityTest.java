/*
 * Runs BeaProductActivity against the stub server for a given classifyId and checks paging, the
 * cart badge, adding to the cart, the logged-out redirect to login, and server errors shown as
 * toasts. open builds a resumed activity and keeps its controller, activity and list. Each wait
 * runs the main looper until the server's answers have landed.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
public class BeaProductActivityTest {

    private ActivityController<BeaProductActivity> c;
    private BeaProductActivity a;
    private ListView list;

    @Before
    public void setUp() {
        // Each test starts from the data file's store, logged out, with no site chosen.
        TestSupport.server();
    }

    private void open(String classifyId) {
        c = Robolectric.buildActivity(BeaProductActivity.class, new Intent().putExtra("classifyId", classifyId))
                .setup();
        a = c.get();
        list = (ListView) a.findViewById(R.id.lv_beaProduct);
    }

    private TextView badge() {
        // BadgeView puts the target at index 0 of a new FrameLayout and the badge at index 1, so
        // the badge is the cart icon's sibling.
        return (TextView) ((ViewGroup) a.findViewById(R.id.img_cart).getParent()).getChildAt(1);
    }

    private void scrollToEnd() {
        // An oversized value is clamped to the bottom, which is what asks for the next page.
        a.findViewById(R.id.sv_beaProduct).scrollTo(0, 100000);
    }

    @Test
    public void scrollingBringsNextPageAndAddsFromIt() {
        TestSupport.loginAs("1", "13800000000");
        open("7");
        // The first page has 10 rows, and the second adds 2 more, for 12.
        TestSupport.waitFor("first page", () -> list.getChildCount() == 10);
        assertEquals("6", badge().getText().toString());
        scrollToEnd();
        TestSupport.waitFor("second page", () -> list.getChildCount() == 12);
        String t = TestSupport.texts(list);
        assertTrue(t, t.startsWith("玻尿酸补水面膜 | ￥88.00"));
        assertTrue(t, t.endsWith("唇部护理膏 | ￥38.00 |  | + | "));
        assertEquals(View.VISIBLE, badge().getVisibility());
        assertEquals("6", badge().getText().toString());

        // Index 11 is the last row, so the added item comes from the second page.
        list.getChildAt(11).findViewById(R.id.txtv_add).performClick();
        TestSupport.waitFor("added", () -> "7".equals(badge().getText().toString()));
        assertEquals(1, BrandsActivityTest.inCart("1", "412"));
        list.performItemClick(list.getChildAt(11), 11, 11);
        assertEquals("412", shadowOf(a).getNextStartedActivity().getStringExtra("PId"));

        // Removing the logged-in user makes the reload on resume fail, so the list empties and the
        // toast shows.
        StubServer.data().getAsJsonArray("users").remove(0);
        c.pause().resume();
        TestSupport.waitFor("refused", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void lastPageStopsPagingLoggedOutUserIsSentToLoginAndErrorsShow() {
        open("8");
        TestSupport.waitFor("page", () -> list.getChildCount() == 4);
        assertEquals(View.GONE, badge().getVisibility());
        scrollToEnd();
        // Used as a 500 ms pause that keeps running the looper, giving any further page request
        // time to arrive.
        long end = System.currentTimeMillis() + 500;
        TestSupport.waitFor("no further page", () -> System.currentTimeMillis() > end);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.img_nodata).getVisibility());
        // A logged-out tap on add, and then on the cart icon, opens the password login screen
        // instead.
        list.getChildAt(0).findViewById(R.id.txtv_add).performClick();
        assertEquals(LoginPasswordActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.img_cart).performClick();
        assertEquals(LoginPasswordActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Reopening replaces the activity and list fields; this category is unknown to the stub,
        // which answers with an error.
        open("99");
        TestSupport.waitFor("error", () -> "分类不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
    }
}
