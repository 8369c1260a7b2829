/*
 * Checks the package list for a logged-in user. User 1 has two packages, and the second one's use
 * button opens ReadyUseWebActivity with its order number. That page's to_deal bridge call finishes
 * both screens and opens the order tab. User 3 has no packages, so the no-data picture is shown.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MealVouchersActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void usingAPackageOpensItsPageWhichGoesToTheOrderTab() throws Exception {
        TestSupport.loginAs("1", "13800000000");
        MealVouchersActivity meal = Robolectric.buildActivity(MealVouchersActivity.class).setup().get();
        ListView lv = (ListView) meal.findViewById(R.id.lv_meal);
        // Waits on child views rather than the adapter count, because the row texts and the button
        // are read from the views.
        TestSupport.waitFor("packages", () -> lv.getChildCount() == 2);
        // The row texts are compared in layout order, as TestSupport.texts joins them.
        assertEquals("足疗10次卡 | 已使用： | 0/10 | ￥980.00/10次 | 有效期： | 无限制 | 门店： | 深圳市罗湖区东门路13号 | 立即使用 | ",
                TestSupport.texts(lv.getChildAt(1)));

        lv.getChildAt(1).findViewById(R.id.btn_use).performClick();
        Intent it = shadowOf(meal).getNextStartedActivity();
        assertEquals(ReadyUseWebActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("K902", it.getStringExtra("orderNo"));

        Activity page = Robolectric.buildActivity(ReadyUseWebActivity.class, it).setup().get();
        // From here on, starting an activity that the manifest can't resolve throws. The intent to
        // the order tab must therefore be resolvable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView web = (WebView) page.findViewById(R.id.web_base);
        // A weixin: link must be taken over by the page's client instead of being loaded in the
        // WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
        // to_deal arrives through the page's JavaScript bridge and must finish both the page and
        // the list that opened it, which is why both are checked.
        TestSupport.bridge(page, "to_deal");
        assertTrue(page.isFinishing() && meal.isFinishing());
        it = shadowOf(page).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("Orderfragment", it.getStringExtra("fragment"));
    }

    @Test
    public void withoutPackagesTheNoDataPictureShows() {
        TestSupport.loginAs("3", "13700000002");
        MealVouchersActivity meal = Robolectric.buildActivity(MealVouchersActivity.class).setup().get();
        // The list request finishes after setup, so the test polls for the picture to become
        // visible.
        TestSupport.waitFor("no data", () -> meal.findViewById(R.id.img_nodata).getVisibility() == View.VISIBLE);
    }
}
