/*
 * Tests the expert list screen against StubServer data. The first test lists the experts of site 1
 * and opens one. The second marks every beautician as an expert and scrolls to the bottom to load
 * a second page.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.base.CApplication;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void listsTheSiteExpertsAndOpensOne() {
        CApplication.siteId = "1";
        SubscribeActivity a = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_subscrible);
        // Site 1 has four experts in the server data.
        TestSupport.waitFor("experts", () -> list.getAdapter().getCount() == 4);
        assertEquals("王丽 | 工作经验：8年 | 擅长面部深层护理 | ", TestSupport.texts(list.getChildAt(0)));
        // Row 1 opens the expert with id 103.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HairdresserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra("beaId"));
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPage() {
        // Changing StubServer.data before the screen is built makes every beautician an expert,
        // which gives enough rows for two pages.
        for (JsonElement b : StubServer.data().getAsJsonArray("beauticians")) {
            b.getAsJsonObject().addProperty("expert", true);
        }
        SubscribeActivity a = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_subscrible);
        // Page 1 holds 10 rows, and page 2 adds 6, for 16 in all.
        TestSupport.waitFor("page 1", () -> list.getAdapter().getCount() == 10);
        shadowOf(Looper.getMainLooper()).idle();
        ((ScrollView) a.findViewById(R.id.sv_subscrible)).scrollTo(0, 100000);
        TestSupport.waitFor("page 2", () -> list.getAdapter().getCount() == 16);
    }
}
