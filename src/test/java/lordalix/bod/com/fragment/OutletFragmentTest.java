/*
 * Drives the outlet tab of MainTabActivity under Robolectric against the stub server. It checks
 * the stores the tab lists, the OutLetActivity a row click starts, and the page that scrolling to
 * the bottom adds, including after one attempt that failed. openTab builds the activity, clicks
 * the tab, runs the tasks queued on the main looper, and then waits on the list's adapter count,
 * so each test names the row count it expects. addStores edits the stub server's shared data in
 * place, so it has to run before the request it should change.
 */
package lordalix.bod.com.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lordalix.bod.com.R;
import lordalix.bod.com.TestSupport;
import lordalix.bod.com.activity.MainTabActivity;
import lordalix.bod.com.activity.OutLetActivity;
import lordalix.bod.com.entiy.BeautyStore;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OutletFragmentTest {

    private MainTabActivity main;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private void openTab(int stores) {
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.main_tab_outlet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) main.findViewById(R.id.lv_outlet);
        TestSupport.waitFor("stores", () -> list.getAdapter().getCount() == stores);
    }

    @Test
    public void outletTabListsTheStoresAndOpensOne() {
        openTab(6);
        assertTrue(TestSupport.texts(list).startsWith("福田旗舰店 | 十年老店，环境优雅 |  |  | 南山店 | 专业美体养生"));
        // Position 1 is the second row, and the intent must carry that store's id, 12, as bsId.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OutLetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("bsId"));
    }

    private static void addStores() {
        JsonArray stores = StubServer.data().getAsJsonArray("stores");
        // Appends six copies of the first store with ids 31 to 36; only the id differs from the
        // first store.
        for (int i = 31; i <= 36; i++) {
            JsonObject st = stores.get(0).getAsJsonObject().deepCopy();
            st.addProperty("id", String.valueOf(i));
            stores.add(st);
        }
    }

    @Test
    public void scrollingToTheBottomAppendsTheNextPage() {
        addStores();
        // Six stores plus six copies make twelve, and the first page shows 10 of them, so a second
        // page remains.
        openTab(10);
        View sv = main.findViewById(R.id.sv_outlet);
        // a next page that fails to arrive is asked for again at the next scroll
        int port = URI.create(System.getProperty("bod.server")).getPort();
        // With the server down, the next-page request fails and a toast naming ConnectException
        // appears; the port is read first so that the restart in finally reopens the same address
        // the app calls.
        StubServer.stop();
        try {
            sv.scrollTo(0, 100000);
            TestSupport.waitFor("error", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ConnectException"));
        } finally {
            StubServer.start(port);
        }
        // Called again after the restart; the 12 rows expected below are the first page of 10 plus
        // the last 2 of twelve stores.
        addStores();
        // ScrollView.scrollTo does nothing when the offset is unchanged, so the view goes back to
        // the top before moving to the bottom again to trigger a new request.
        sv.scrollTo(0, 0);
        sv.scrollTo(0, 100000);
        TestSupport.waitFor("page 2", () -> list.getAdapter().getCount() == 12);
        // Row 5 is the sixth original store and row 11 is the last copy, which shows that page two
        // was appended after page one rather than replacing it.
        assertEquals("23", ((BeautyStore) list.getItemAtPosition(5)).getId());
        assertEquals("36", ((BeautyStore) list.getItemAtPosition(11)).getId());
    }
}
