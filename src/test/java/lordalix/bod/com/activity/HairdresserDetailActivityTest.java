package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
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

@RunWith(RobolectricTestRunner.class)
public class HairdresserDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private HairdresserDetailActivity open(String beaId) {
        Intent i = new Intent().putExtra("beaId", beaId);
        HairdresserDetailActivity a = Robolectric.buildActivity(HairdresserDetailActivity.class, i).setup().get();
        // The info tab's views appear only after loading, so the wait checks for null before
        // reading text.
        TestSupport.waitFor("info tab", () -> a.findViewById(R.id.txt_self_intro) != null
                && text(a, R.id.txt_self_intro).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a, Class<?> expected) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheBeauticianAndItsInfoTab() {
        HairdresserDetailActivity a = open("101");
        assertEquals("王丽 服务次数320次 评价(3) 项目(3)", text(a, R.id.txt_hair_name) + " "
                + text(a, R.id.txt_serve_count) + " " + text(a, R.id.btn_evaluate) + " " + text(a, R.id.btn_person_project));
        assertEquals("擅长面部深层护理 4.7 美容 国家高级美容师", text(a, R.id.txt_self_intro) + " "
                + text(a, R.id.txt_profession_degree) + " " + text(a, R.id.txt_work) + " " + text(a, R.id.txt_other));
        assertEquals(1, ((GridView) a.findViewById(R.id.gv_cplm)).getAdapter().getCount());
        GridView week = (GridView) a.findViewById(R.id.gv_sort);
        assertEquals(8, week.getAdapter().getCount());
        assertTrue(TestSupport.texts(week).startsWith(" | 上午 | 下午 | 晚上 | 周"));
        a.findViewById(R.id.rl_grade).performClick();
        assertEquals("101", next(a, GradeActivity.class).getStringExtra("bId"));
        a.findViewById(R.id.rl_time).performClick();
        assertEquals("101", next(a, MonthWeekWebActivity.class).getStringExtra("bId"));
    }

    @Test
    public void projectsAndReviewsTabs() {
        HairdresserDetailActivity a = open("101");
        a.findViewById(R.id.btn_person_project).performClick();
        // Lets the tab switch's queued main-thread work run before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView projects = (ListView) a.findViewById(R.id.lv_per_project);
        TestSupport.waitFor("projects", () -> projects.getAdapter().getCount() == 3);
        ((GridView) a.findViewById(R.id.gv_project_sort)).performItemClick(null, 1, 1);
        assertEquals("gridview1", ShadowToast.getTextOfLatestToast());
        projects.performItemClick(null, 0, 0);
        Intent detail = next(a, ProjectDetailsActivity.class);
        assertEquals("301 11", detail.getStringExtra("itemId") + " " + detail.getStringExtra("storeId"));

        a.findViewById(R.id.btn_evaluate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView reviews = (ListView) a.findViewById(R.id.lv_eva);
        TestSupport.waitFor("reviews", () -> reviews.getAdapter().getCount() == 3);
        // The phone number is masked except the first three and last four digits. The date varies,
        // so only its year shape is matched.
        assertTrue(TestSupport.texts(reviews.getChildAt(0)).matches("139\\*\\*\\*\\*0001 \\| \\d{4}-.* \\| 手法专业，皮肤水润了很多 \\| "));
    }

    @Test
    public void phoneCallsTheStoreAndBookingNeedsALogin() {
        HairdresserDetailActivity a = open("101");
        a.findViewById(R.id.img_phone).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:0755-83000011", call.getAction() + " " + call.getData());
        a.findViewById(R.id.btn_subscribe).performClick();
        // Booking while logged out only shows a toast and starts nothing.
        assertEquals("你尚未登录，请你先去登录", ShadowToast.getTextOfLatestToast());

        TestSupport.loginAs("1", "13800000000");
        // Beautician 107 has no phone, so the call button toasts instead of dialing. Once logged
        // in, booking opens the web page.
        HairdresserDetailActivity b = open("107");
        b.findViewById(R.id.img_phone).performClick();
        assertEquals("暂无手机号", ShadowToast.getTextOfLatestToast());
        b.findViewById(R.id.btn_subscribe).performClick();
        assertEquals("107", next(b, BeautyScribeWebActivity.class).getStringExtra("beauticianId"));
    }

    @Test
    public void turningTheScreenOnTheProjectsTabShowsTheInfoTabAgain() {
        ActivityController<HairdresserDetailActivity> c =
                Robolectric.buildActivity(HairdresserDetailActivity.class, new Intent().putExtra("beaId", "101")).setup();
        TestSupport.waitFor("info tab", () -> c.get().findViewById(R.id.txt_self_intro) != null);
        c.get().findViewById(R.id.btn_person_project).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the screen must open on the info tab again, not keep the projects tab.
        c.recreate();
        HairdresserDetailActivity b = c.get();
        TestSupport.waitFor("info tab again", () -> b.findViewById(R.id.txt_self_intro) != null
                && text(b, R.id.txt_self_intro).length() > 0);
    }

    /** The tabs' own requests, against a server answering 502. */
    @Test
    public void anHttpErrorOnATabIsToastedAsItsStatus() throws Exception {
        HairdresserDetailActivity a = open("101");
        TestSupport.answering502(() -> {
            for (int tab : new int[]{R.id.btn_evaluate, R.id.btn_person_project, R.id.btn_person_info}) {
                // Clearing toasts stops the previous tab's 502 from satisfying this tab's wait.
                ShadowToast.reset();
                a.findViewById(tab).performClick();
                TestSupport.waitFor("502", () -> "502".equals(ShadowToast.getTextOfLatestToast()));
            }
        });
    }

    @Test
    public void unknownBeauticianShowsTheServerMessage() {
        // The helper is not used because the info tab never loads for an unknown beautician.
        Robolectric.buildActivity(HairdresserDetailActivity.class, new Intent().putExtra("beaId", "999")).setup();
        TestSupport.waitFor("toast", () -> "美容师不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
