package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.base.CApplication;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CarePackagesActivityTest {

    private CarePackagesActivity a;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.server();
        // Packs are looked up per site, so siteId must be set before opening. Site 99 later gives
        // 站点不存在.
        CApplication.siteId = "1";
    }

    private void open() {
        a = Robolectric.buildActivity(CarePackagesActivity.class,
                new Intent().putExtra("type", "5").putExtra("name", "护理套餐")).setup().get();
        list = (ListView) a.findViewById(R.id.lv_care);
    }

    private String names() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((TextView) list.getChildAt(i).findViewById(R.id.txt_beauty_name)).getText()).append(',');
        }
        return sb.toString();
    }

    @Test
    public void showsSitePacksFilteredByStoreTabOrPopupAndOpensOne() {
        open();
        TestSupport.waitFor("packs", () -> list.getChildCount() == 4);
        assertEquals("护理套餐", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("补水护理10次卡,开背5次卡,纤体塑形8次卡,足疗10次卡,", names());
        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.ll_horizontalScrollView);
        // There are three store tabs, and the popup grid offers the same three stores.
        assertEquals(3, tabs.getChildCount());

        tabs.getChildAt(1).performClick();
        TestSupport.waitFor("store 12", () -> "纤体塑形8次卡,".equals(names()));

        a.findViewById(R.id.trading_leixing_iv).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) pop.getContentView().findViewById(R.id.simple_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        TestSupport.waitFor("store 13", () -> "足疗10次卡,".equals(names()));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(PackAgeDetailsActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("504", in.getStringExtra("bpId"));

        // Removing the first store makes its tab's reload fail, and the list is cleared, not left
        // with stale rows.
        StubServer.data().getAsJsonArray("stores").remove(0);
        tabs.getChildAt(0).performClick();
        TestSupport.waitFor("refused", () -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void scrollingBringsNextPageAndAFailedCallShowsItsMessage() {
        JsonArray packs = StubServer.data().getAsJsonArray("packs");
        // Adds eight copies of pack 0 with ids 508 to 515. With the four stub packs that makes 12:
        // a first page of 10, then 12 after scrolling.
        for (int i = 508; i < 516; i++) {
            JsonObject p = packs.get(0).getAsJsonObject().deepCopy();
            p.addProperty("id", String.valueOf(i));
            packs.add(p);
        }
        open();
        TestSupport.waitFor("first page", () -> list.getChildCount() == 10);
        a.findViewById(R.id.sv_care).scrollTo(0, 100000);
        TestSupport.waitFor("second page", () -> list.getChildCount() == 12);

        CApplication.siteId = "99";
        open();
        TestSupport.waitFor("error", () -> "站点不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A failed first load leaves the adapter empty.
        assertEquals(0, list.getAdapter().getCount());
    }
}
