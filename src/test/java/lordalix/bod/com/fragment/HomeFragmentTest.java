/*
 * Tests the home tab of MainTabActivity: the site's banner, categories, tip ticker and project and
 * star-beautician lists, and the screens its taps open. open builds the activity and waits for the
 * first list rows. tap and tapRow return the started intent, or null when a tap starts nothing, so
 * one helper checks both cases. switchSite picks a row in the site popup. Some tests change the
 * server data or CApplication.siteId before opening, to cover an empty star list and a failed
 * call.
 */
package lordalix.bod.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.activity.BeautyPMActivity;
import lordalix.bod.com.activity.BrandsActivity;
import lordalix.bod.com.activity.CarePackagesActivity;
import lordalix.bod.com.activity.HairdresserDetailActivity;
import lordalix.bod.com.activity.HotActivity;
import lordalix.bod.com.activity.MainTabActivity;
import lordalix.bod.com.activity.NewEventActivity;
import lordalix.bod.com.activity.ProjectDetailsActivity;
import lordalix.bod.com.activity.SeckillActivity;
import lordalix.bod.com.activity.SubscribeActivity;
import lordalix.bod.com.activity.TipsDeatilsWebActivity;
import lordalix.bod.com.base.CApplication;
import lordalix.bod.com.entiy.AceProject;
import lordalix.bod.com.entiy.Beautician;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainTabActivity home;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private void open() {
        home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Polled because the home data arrives asynchronously; rows in lv_acestar mean the first
        // answer has been applied.
        TestSupport.waitFor("home lists", () -> list().getCount() > 0);
    }

    private ListView list() {
        return (ListView) home.findViewById(R.id.lv_acestar);
    }

    private String texts() {
        // Flattens every text under the fragment's root view into one " | "-separated string,
        // which the prefix and contains checks rely on.
        return TestSupport.texts(home.findViewById(R.id.fg_view));
    }

    private String star(int position) {
        // The cast holds only after the star tab has been chosen; on the project tab the items are
        // AceProject.
        return ((Beautician) list().getItemAtPosition(position)).getBeauticianName();
    }

    private Intent tap(int id) {
        home.findViewById(id).performClick();
        // Returns null when the tap started nothing, which tests use to show that a control is
        // inert.
        return shadowOf(home).getNextStartedActivity();
    }

    private Intent tapRow(AdapterView<?> view, int position) {
        view.performItemClick(null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Opens the site popup and taps a row in it; row 1 leads to the second site in the tests.
     */
    private void switchSite(int position) {
        home.findViewById(R.id.btn_pull_local).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow((ListView) pop.getContentView().findViewById(R.id.lv_pop), position);
    }

    @Test
    public void showsTheSitesHomeData() {
        open();
        // The banner pager is inflated only after the answer, so the view is polled for before the
        // texts are read.
        TestSupport.waitFor("banner", () -> home.findViewById(R.id.vPager) != null);
        String t = texts();
        assertTrue(t, t.startsWith("深圳 | 首页 | 美容 | 美体 | 养生 | 护理套餐 | 积分兑换 | 幸运抽奖 | "));
        assertTrue(t, t.contains("深层补水护理 | 深层补水，焕亮肌肤 | 60分钟 | ￥198.00"));
        // With no switch, the app stays on site "1".
        assertEquals("1", CApplication.siteId);
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vPager)).getAdapter().getCount());
        // The star button switches the same list to beauticians, in the server's recommended
        // order.
        home.findViewById(R.id.btn_star_beautician).performClick();
        assertEquals("王丽", star(0));
        assertEquals("李娜", star(1));
    }

    @Test
    public void siteSwitchReloadsWithTheOtherSitesData() {
        open();
        home.findViewById(R.id.btn_star_beautician).performClick();
        switchSite(1);
        // before the new site's answer, the old categories and tip do nothing
        assertEquals(null, tapRow((AdapterView<?>) ((ViewPager) home.findViewById(R.id.mokuai_viewpager)).getChildAt(0), 0));
        assertEquals(null, tap(R.id.notice_tv));
        // The instanceof check shows that the list was refilled with projects for the new site,
        // even though the star tab was chosen before the switch.
        TestSupport.waitFor("广州", () -> texts().startsWith("广州 | ") && list().getCount() > 0
                && list().getItemAtPosition(0) instanceof AceProject);
        assertEquals("2", CApplication.siteId);
        // one page of categories keeps one dot, and the tip ticker keeps one strip
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.mokuai_layout)).getChildCount());
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.gundong_layout1)).getChildCount());
        // The project tab button is tinted with title_color, which shows the reload returned to
        // the project tab.
        assertEquals(home.getResources().getColor(R.color.title_color),
                ((TextView) home.findViewById(R.id.btn_ace_project)).getCurrentTextColor());
        Intent project = tapRow(list(), 0);
        assertEquals(ProjectDetailsActivity.class.getName(), project.getComponent().getClassName());
        // Projects from the second site carry that site's store id, 21 here.
        assertEquals("21", project.getStringExtra("storeId"));
        home.findViewById(R.id.btn_star_beautician).performClick();
        assertEquals("吴倩", star(0));
        // the chosen site stays when the home tab is opened again
        home.findViewById(R.id.main_tab_home).performClick();
        TestSupport.waitFor("广州 again", () -> texts().startsWith("广州 | ") && list().getCount() > 0);
    }

    @Test
    public void tapsOpenTheirScreensWithTheirExtras() {
        open();
        assertEquals(NewEventActivity.class.getName(), tap(R.id.ll_event).getComponent().getClassName());
        assertEquals(SeckillActivity.class.getName(), tap(R.id.ll_seckill).getComponent().getClassName());
        assertEquals(HotActivity.class.getName(), tap(R.id.ll_hot).getComponent().getClassName());
        assertEquals(BrandsActivity.class.getName(), tap(R.id.img_brands).getComponent().getClassName());
        assertEquals(SubscribeActivity.class.getName(), tap(R.id.img_subscribe).getComponent().getClassName());
        // The phone icon builds an ACTION_CALL intent whose data is a tel: URI.
        Intent call = tap(R.id.img_phone);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-83000011", call.getDataString());

        // The first child of the category pager is the grid of the first page of categories.
        AdapterView<?> grid = (AdapterView<?>) ((ViewPager) home.findViewById(R.id.mokuai_viewpager)).getChildAt(0);
        Intent beauty = tapRow(grid, 0);
        assertEquals(BeautyPMActivity.class.getName(), beauty.getComponent().getClassName());
        // Category row 0 passes its type and name as string extras to BeautyPMActivity.
        assertEquals("1", beauty.getStringExtra("type"));
        assertEquals("美容", beauty.getStringExtra("name"));
        // Row 3 opens the care package list rather than BeautyPMActivity.
        Intent packs = tapRow(grid, 3);
        assertEquals(CarePackagesActivity.class.getName(), packs.getComponent().getClassName());
        assertEquals("护理套餐", packs.getStringExtra("name"));
        // Row 4 starts nothing and only shows a toast.
        assertEquals(null, tapRow(grid, 4));
        assertEquals("积分兑换正在开发中", ShadowToast.getTextOfLatestToast());

        // A project row passes both its item id and its store id.
        Intent project = tapRow(list(), 1);
        assertEquals("304", project.getStringExtra("itemId"));
        assertEquals("11", project.getStringExtra("storeId"));
        home.findViewById(R.id.btn_star_beautician).performClick();
        Intent bea = tapRow(list(), 0);
        assertEquals(HairdresserDetailActivity.class.getName(), bea.getComponent().getClassName());
        assertEquals("101", bea.getStringExtra("beaId"));

        // The ticker's current title is captured before the tap. The tip with that title in the
        // server data gives the expected tid; if none matches, tid stays "none" and the assertion
        // fails.
        String title = ((TextView) home.findViewById(R.id.notice_tv)).getText().toString();
        Intent web = tap(R.id.notice_tv);
        assertEquals(TipsDeatilsWebActivity.class.getName(), web.getComponent().getClassName());
        String tid = "none";
        for (JsonElement t : StubServer.data().getAsJsonArray("tips")) {
            if (title.equals(t.getAsJsonObject().get("title").getAsString())) {
                tid = t.getAsJsonObject().get("id").getAsString();
            }
        }
        assertEquals(tid, web.getStringExtra("tid"));
    }

    @Test
    public void anEmptyStarTabLeavesTheProjectsTappable() {
        // Clearing rec on every beautician leaves the star tab with nothing to show.
        for (JsonElement b : StubServer.data().getAsJsonArray("beauticians")) {
            b.getAsJsonObject().addProperty("rec", false);
        }
        open();
        home.findViewById(R.id.btn_star_beautician).performClick();
        assertEquals("暂无美容师数据", ShadowToast.getTextOfLatestToast());
        // After the empty star tab, the list still holds projects, so row 0 opens project details.
        assertEquals(ProjectDetailsActivity.class.getName(), tapRow(list(), 0).getComponent().getClassName());
    }

    @Test
    public void aFailedCallShowsItsMessage() {
        CApplication.siteId = "9";
        // Built without open(), because open() waits for rows that never arrive when the call
        // fails.
        home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestSupport.waitFor("the error", () -> "站点不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list().getCount());
    }
}
