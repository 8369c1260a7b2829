/*
 * Checks the package detail screen opened with a bpId extra; openShown waits until the package
 * name appears. Package 501 shows its price, included item, notes and a one-slide slideshow, while
 * package 502 gets no slide pager. Buying needs a login: logged out, it only toasts, and once
 * logged in it opens the pay screen with the package id. Evaluate opens the review page with the
 * store and item ids, and unknown id 999 gets an error toast.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PackAgeDetailsActivityTest {

    /**
     * Holds the most recently opened screen; each call to open replaces it.
     */
    private PackAgeDetailsActivity a;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private void open(String bpId) {
        a = Robolectric.buildActivity(PackAgeDetailsActivity.class, new Intent().putExtra("bpId", bpId)).setup().get();
    }

    private void openShown(String bpId, String name) {
        open(bpId);
        TestSupport.waitFor(name, () -> TestSupport.texts(a.getWindow().getDecorView()).contains(name));
    }

    @Test
    public void showsThePackWithItsSlideshowItemAndNotes() {
        openShown("501", "补水护理10次卡");
        String t = TestSupport.texts(a.getWindow().getDecorView());
        assertTrue(t, t.contains("补水护理10次卡 | ￥1680.00 | 套餐介绍 | 深层补水护理10次 | 包含项目 | 深层补水护理 | ￥198.00 | X10 | "
                + "使用须知 | 有效期一年，需提前预约 | 查看评价 | ￥1680.00 | 立即购买 | "));
        View slides = a.findViewById(R.id.sl_view);
        TestSupport.waitFor("slideshow", () -> slides.findViewById(R.id.vPager) != null);
        // Package 501 has one picture, so its pager holds one page.
        assertEquals(1, ((ViewPager) slides.findViewById(R.id.vPager)).getAdapter().getCount());

        openShown("502", "开背5次卡");
        // When the slideshow is never added there is no event to wait for, so the test lets half a
        // second of wall time pass for any pending slideshow task before checking that no pager
        // exists.
        long end = System.currentTimeMillis() + 500;
        TestSupport.waitFor("slideshow task", () -> System.currentTimeMillis() > end);
        assertNull(a.findViewById(R.id.sl_view).findViewById(R.id.vPager));
    }

    @Test
    public void evaluateAndBuyingWhichNeedsALogin() {
        openShown("501", "补水护理10次卡");
        // No user has been logged in yet in this test, so buying must be refused.
        a.findViewById(R.id.btn_subscribe).performClick();
        assertEquals("你尚未登录，请你先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.rl_evaluate).performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectEvaluateWebActivity.class.getName(), in.getComponent().getClassName());
        // storeId and itemId come from package 501's data in the stub.
        assertEquals("11", in.getStringExtra("storeId"));
        assertEquals("301", in.getStringExtra("itemId"));

        TestSupport.loginAs("1", "13800000000");
        // The package is opened again after loginAs, so the buy button is pressed on a screen
        // built while a user is set.
        openShown("501", "补水护理10次卡");
        a.findViewById(R.id.btn_subscribe).performClick();
        in = shadowOf(a).getNextStartedActivity();
        assertEquals(CarePackPayActivity.class.getName(), in.getComponent().getClassName());
        // The pay screen's key is bPId, which differs in case from the bpId extra used to open
        // this screen.
        assertEquals("501", in.getStringExtra("bPId"));

        open("999");
        // An unknown package id is reported through the server's error toast, which is polled
        // because it follows the reply.
        TestSupport.waitFor("error", () -> "套餐不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
