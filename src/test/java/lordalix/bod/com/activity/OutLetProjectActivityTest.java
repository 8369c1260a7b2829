/*
 * Checks the project list for store 11, where each category button sends a new request. Before
 * opening, the test edits the stub data so that category 3 items are not offered at store 11. All
 * then shows five items, body shows two, health shows none with the no-data picture, and all again
 * shows five and hides the picture. Finally the first store is removed from the stub, and the next
 * request is refused with a toast and leaves the list empty.
 */
package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OutLetProjectActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void tabsReplaceTheListWithTheStoresProjectsOfTheCategory() {
        // StubServer.data() is changed in place, so the edit affects every request made after it
        // in this test.
        for (JsonElement item : StubServer.data().getAsJsonArray("items")) {
            if ("3".equals(item.getAsJsonObject().get("classifyId").getAsString())) {
                // This drops store 11 from every category 3 item, so the health button finds
                // nothing for this store.
                item.getAsJsonObject().getAsJsonArray("storeIds").remove(new JsonPrimitive("11"));
            }
        }
        OutLetProjectActivity a = Robolectric.buildActivity(OutLetProjectActivity.class,
                new Intent().putExtra("storeId", "11")).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv_project);
        TestSupport.waitFor("all", () -> lv.getAdapter().getCount() == 5);
        a.findViewById(R.id.btn_body_project).performClick();
        TestSupport.waitFor("body", () -> lv.getAdapter().getCount() == 2);
        assertEquals("精油开背 | 舒缓疲劳 | 90 | ￥238.00 | 肩颈舒缓 | 缓解肩颈酸痛 | 45 | ￥128.00 | ", TestSupport.texts(lv));
        a.findViewById(R.id.btn_health_project).performClick();
        TestSupport.waitFor("none", () -> a.findViewById(R.id.img_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, lv.getAdapter().getCount());
        a.findViewById(R.id.btn_all_project).performClick();
        TestSupport.waitFor("all again", () -> lv.getAdapter().getCount() == 5);
        assertEquals(View.GONE, a.findViewById(R.id.img_nodata).getVisibility());

        // The refusal toast on the next request confirms that the removed first entry was store
        // 11.
        StubServer.data().getAsJsonArray("stores").remove(0);
        a.findViewById(R.id.btn_bea_project).performClick();
        TestSupport.waitFor("refused", () -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused request must leave the list empty, not still showing the previous category.
        assertEquals(0, lv.getChildCount());
    }
}
