package lordalix.bod.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BeautyPMActivityTest {

    private BeautyPMActivity a;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private void open(String type, String name, int rows) {
        a = Robolectric.buildActivity(BeautyPMActivity.class,
                new Intent().putExtra("type", type).putExtra("name", name)).setup().get();
        list = (ListView) a.findViewById(R.id.lv_beauty);
        // Items arrive asynchronously from the stub server, so the helper blocks until the adapter
        // holds exactly the expected row count.
        TestSupport.waitFor("items", () -> list.getAdapter().getCount() == rows);
    }

    private void assertOpens(int row, String itemId, String storeId) {
        // A null view is enough here: the listener is expected to read the row from position and
        // id, which are both set to the row.
        list.performItemClick(null, row, row);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(itemId, next.getStringExtra("itemId"));
        assertEquals(storeId, next.getStringExtra("storeId"));
    }

    @Test
    public void listsTheCategoryAtTheFirstStoreAndAPickedStore() {
        open("2", "美体", 2);
        assertTrue(TestSupport.texts(a.getWindow().getDecorView())
                .startsWith("美体 |  | 福田旗舰店 |  | 南山店 |  | 罗湖店 |  | 天河店 |  | 越秀店 |  | 海珠店 |  | 精油开背 | "));
        assertOpens(1, "306", "11");
        a.findViewById(R.id.trading_leixing_iv).performClick();
        AdapterView<?> grid = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.simple_gridview);
        // Grid position 3 is the store whose items include 纤体塑形; the wait below relies on that
        // text to know the new list has loaded.
        grid.performItemClick(null, 3, 3);
        TestSupport.waitFor("store 21", () -> TestSupport.texts(list).contains("纤体塑形"));
        assertEquals(2, list.getAdapter().getCount());
        assertOpens(1, "305", "21");
    }

    @Test
    public void aPickedStorePagesOnScrollingWithinThatStore() {
        JsonArray items = StubServer.data().getAsJsonArray("items");
        // Adds eleven copies of item 4 with ids 350 to 360. Picked store 12 then shows a first
        // page of 10 and, after scrolling, 13 rows, with id 360 at row 12.
        for (int i = 0; i < 11; i++) {
            JsonObject item = items.get(4).getAsJsonObject().deepCopy();
            item.addProperty("id", String.valueOf(350 + i));
            items.add(item);
        }
        open("2", "美体", 2);
        ((ViewGroup) a.findViewById(R.id.ll_horizontalScrollView)).getChildAt(1).performClick();
        TestSupport.waitFor("store 12", () -> list.getAdapter().getCount() == 10);
        // Lets queued main-thread work run before the scroll, so the scroll acts on the filled
        // first page.
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolls far past the bottom so any page threshold is crossed.
        a.findViewById(R.id.sv_beauty).scrollTo(0, 100000);
        TestSupport.waitFor("page 2", () -> list.getAdapter().getCount() == 13);
        assertOpens(12, "360", "12");
    }
}
