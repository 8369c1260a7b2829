/*
 * Tests the project details screen, opened with itemId and storeId extras, against TestSupport's
 * server. open builds the screen, waits until the price is filled in, and idles the main looper so
 * posted UI work has run. next takes the one started intent and checks its target. The tests cover
 * the shown fields, passing the ids on to the reviews and booking screens, the login check before
 * booking, a failed load, and the slideshow's page count.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private ProjectDetailsActivity open(String itemId, String storeId) {
        ProjectDetailsActivity a = Robolectric.buildActivity(ProjectDetailsActivity.class,
                new Intent().putExtra("itemId", itemId).putExtra("storeId", storeId)).setup().get();
        // A non-empty price is taken as the sign that the item's answer has been bound.
        TestSupport.waitFor("item", () -> ((TextView) a.findViewById(R.id.txt_pdprice)).length() > 0);
        // Runs work the answer posted to the main thread before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private Intent next(ProjectDetailsActivity a, Class<?> to) {
        // Takes the intent off the queue, so a later call sees only later starts.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheProjectAndOpensItsReviews() {
        ProjectDetailsActivity a = open("301", "11");
        // The whole window is compared at once, so any added, removed or reordered text fails this
        // check.
        assertEquals("项目详情 |  | 深层补水护理 | 60分钟 | 项目评价(36) | 改善干燥缺水 | 干性肌肤 | 清洁-去角质-导入-面膜 | "
                + "玻尿酸补水面膜 | 保湿精华液 | ￥198.00 | 立即预约 | ", TestSupport.texts(a.getWindow().getDecorView()));
        a.findViewById(R.id.rl_evaluate).performClick();
        Intent eva = next(a, ProjectEvaluateWebActivity.class);
        assertEquals("301", eva.getStringExtra("itemId"));
        assertEquals("11", eva.getStringExtra("storeId"));
    }

    @Test
    public void bookingNeedsALoginAndSendsTheItemAndStore() {
        ProjectDetailsActivity a = open("304", "12");
        // Not logged in yet, so the click shows a toast and starts nothing.
        a.findViewById(R.id.btn_subscribe).performClick();
        assertEquals("你尚未登录，请你先去登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // After logging in, a new screen is opened, and its booking click now starts the booking
        // page.
        TestSupport.loginAs("1", "13800000000");
        a = open("304", "12");
        a.findViewById(R.id.btn_subscribe).performClick();
        Intent book = next(a, ProjectScribeWebActivity.class);
        assertEquals("304", book.getStringExtra("itemId"));
        assertEquals("12", book.getStringExtra("storeId"));
    }

    @Test
    public void aProjectThatFailedToLoadStillOpensReviewsAndBookingWithNoStore() {
        TestSupport.loginAs("1", "13800000000");
        ProjectDetailsActivity a = Robolectric.buildActivity(ProjectDetailsActivity.class,
                new Intent().putExtra("itemId", "305").putExtra("storeId", "11")).setup().get();
        // Item 305 does not load, so the price wait in open cannot be used; a toast is the only
        // sign that the answer has come.
        TestSupport.waitFor("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        a.findViewById(R.id.rl_evaluate).performClick();
        // With no project loaded, the storeId passed on is empty rather than the 11 from the
        // intent.
        assertEquals("", next(a, ProjectEvaluateWebActivity.class).getStringExtra("storeId"));
        a.findViewById(R.id.btn_subscribe).performClick();
        assertEquals("", next(a, ProjectScribeWebActivity.class).getStringExtra("storeId"));
    }

    @Test
    public void slideshowShowsOnlyThisProjectsPictures() {
        // 301 is opened first, so its pictures would appear in 304's slideshow if slides were
        // carried over; 304 must show only its single picture.
        open("301", "11");
        ProjectDetailsActivity a = open("304", "11");
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vPager)).getAdapter().getCount());
    }
}
